package app.clicks;

import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

// Fades an item out while it is swiped and tells the listener when the interaction is over.
public final class SwipeCallback extends androidx.recyclerview.widget.k_2.d_2 {
    public final RecyclerView.e_2 listener;
    public int activeIndex;

    public SwipeCallback(SwipeListener listener) {
        a = -1;
        this.activeIndex = -1;
        // The listener must be both a SwipeListener and a RecyclerView.e_2, since it is cast each
        // way.
        this.listener = (RecyclerView.e_2) listener;
    }

    @Override
    public final void a(RecyclerView recyclerView, RecyclerView.B_2 viewHolder) {
        super.a(recyclerView, viewHolder);
        ((SwipeListener) listener).clearState();
        // Back to -1, the same no-item value the constructor sets.
        activeIndex = -1;
    }

    @Override
    public final void e(Canvas canvas, RecyclerView recyclerView, RecyclerView.B_2 viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // State 1 is swipe; drags and idle keep their current alpha.
        if (actionState == 1) {
            View view = viewHolder.j;
            // Example: width 1000 and dX -250 give alpha 0.75; a full-width swipe gives 0.
            float ratio = 1.0F - (Math.abs(dX) / recyclerView.getWidth());
            view.setAlpha(ratio);
        }
        super.e(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    public interface SwipeListener {
        void onItemMoved(RecyclerView.B_2 from, RecyclerView.B_2 to);

        void clearState();
    }
}
