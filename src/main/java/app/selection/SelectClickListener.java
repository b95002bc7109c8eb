/*
 * Row click handler for SingleChoiceAdapter that records the clicked index as the selection,
 * reports the row's tag to any registered listener, and refreshes the list.
 */
package app.selection;

import android.view.View;

public final class SelectClickListener implements View.OnClickListener {

    public final int index;
    public final String tag;
    public final SingleChoiceAdapter owner;

    public SelectClickListener(SingleChoiceAdapter owner, int index, String tag) {
        this.owner = owner;
        this.index = index;
        this.tag = tag;
    }

    @Override
    public final void onClick(View view) {
        int index = this.index;
        SingleChoiceAdapter adapter = this.owner;
        adapter.selectedPosition = index;
        SingleChoiceAdapter.OnChoiceChangedListener listener = adapter.listener;
        if (listener != null) {
            listener.onChoiceChanged(tag);
        }
        // notifyDataSetChanged comes last, so the rows rebind only after both the position and the
        // listener call have been handled.
        adapter.notifyDataSetChanged();
    }
}
