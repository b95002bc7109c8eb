package app.clicks;

import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

// Fades an item out while it is swiped and tells the listener when the interaction is over.
public final class SwipeCallback extends ItemTouchHelper.Callback {
    public final RecyclerView.Adapter listener;
    public int activeIndex;

    public SwipeCallback(SwipeListener listener) {
        this.activeIndex = -1;
        // The listener must be both a SwipeListener and a RecyclerView.Adapter, since it is cast each
        // way.
        this.listener = (RecyclerView.Adapter) listener;
    }

    @Override
    public final void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        ((SwipeListener) listener).clearState();
        // Back to -1, the same no-item value the constructor sets.
        activeIndex = -1;
    }

    @Override
    public final void onChildDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // State 1 is swipe; drags and idle keep their current alpha.
        if (actionState == 1) {
            View view = viewHolder.itemView;
            // Example: width 1000 and dX -250 give alpha 0.75; a full-width swipe gives 0.
            float ratio = 1.0F - (Math.abs(dX) / recyclerView.getWidth());
            view.setAlpha(ratio);
        }
        super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    /**
     * Rows move up and down; swiping is off. A drag starts from the row's handle, which calls
     * ItemTouchHelper.startDrag.
     */
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    /** Each step of a drag is handed to the listener, which moves the row in its list. */
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        ((SwipeListener) listener).onItemMoved(viewHolder, target);
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    public interface SwipeListener {
        void onItemMoved(RecyclerView.ViewHolder from, RecyclerView.ViewHolder to);

        void clearState();
    }
}
