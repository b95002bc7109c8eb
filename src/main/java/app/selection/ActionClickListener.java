/*
 * Click handler for one row of a SingleChoiceAdapter that marks the row's index as selected, tells
 * the adapter's listener the row's tag, and then redraws the list.
 */
package app.selection;

import android.view.View;

public final class ActionClickListener implements View.OnClickListener {

    public final String tag;
    public final int index;
    public final SingleChoiceAdapter owner;

    public ActionClickListener(SingleChoiceAdapter owner, int index, String tag) {
        this.owner = owner;
        this.index = index;
        this.tag = tag;
    }

    @Override
    public final void onClick(View v) {
        int index = this.index;
        SingleChoiceAdapter adapter = this.owner;
        // The selection is written before the listener runs, so a listener that reads the adapter
        // already sees the new position.
        adapter.selectedPosition = index;
        SingleChoiceAdapter.OnChoiceChangedListener listener = adapter.listener;
        if (listener != null) {
            listener.onChoiceChanged(tag);
        }
        adapter.notifyDataSetChanged();
    }
}
