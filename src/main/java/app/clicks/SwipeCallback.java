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

    public interface SwipeListener {
        void onItemMoved(RecyclerView.ViewHolder from, RecyclerView.ViewHolder to);

        void clearState();
    }
}
