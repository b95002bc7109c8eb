/*
 * Click listener for one adapter and a position captured at construction. A click calls the
 * adapter's helper when one is set, then marks that position as selected and refreshes the
 * adapter.
 */
package app.language;

import android.view.View;

import app.debug.DialogActionsHelper;

/**
 * Selects the item at the given position of the language list. */
public final class ItemSelectClickListener implements View.OnClickListener {

    public final LanguageAdapter owner;
    public final int index;

    public ItemSelectClickListener(LanguageAdapter languageAdapter, int position)
    {
        this.owner = languageAdapter;
        this.index = position;
    }

    @Override
    public final void onClick(View view)
    {
        LanguageAdapter languageAdapter = this.owner;
        if (languageAdapter.helper != null)
        {
            DialogActionsHelper helper = languageAdapter.helper;
            helper.onAction();
        }
        // The selection must be written before refresh() so that the refreshed list reflects the
        // new position.
        languageAdapter.selectedPosition = index;
        languageAdapter.refresh();
    }
}
