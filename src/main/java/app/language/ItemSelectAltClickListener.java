/*
 * Click listener tied to one adapter and a position fixed at construction. A click notifies the
 * adapter's optional helper, records the position and refreshes the adapter.
 */
package app.language;

import android.view.View;

import app.debug.DialogActionsHelper;

/**
 * Selects the item at the given position of the language list. */
public final class ItemSelectAltClickListener implements View.OnClickListener {

    public final LanguageAdapter owner;
    public final int index;

    public ItemSelectAltClickListener(LanguageAdapter languageAdapter, int position)
    {
        this.owner = languageAdapter;
        this.index = position;
    }

    @Override
    public final void onClick(View view)
    {
        LanguageAdapter adapter = this.owner;
        DialogActionsHelper helper = adapter.helper;
        // The helper is optional; when it is null, selection still goes ahead.
        if (helper != null)
        {
            helper.onAction();
        }

        // The position is stored before refresh so that the refresh sees it.
        adapter.selectedPosition = index;
        adapter.refresh();
    }
}
