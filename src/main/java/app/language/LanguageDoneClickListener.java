/*
 * Click handler for the done button of the language picker. It reads the controller's dialog field
 * at click time rather than capturing it, so it acts on whichever dialog the controller holds when
 * the click happens.
 */
package app.language;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.analytics.ButtonClickTracker;
import app.events.ChartEvent;
import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Logs the "language done" event, closes the picker dialog and hands the
 * list's adapter to the callback.
 */
public final class LanguageDoneClickListener implements View.OnClickListener
{
    public final LanguagePickerController languageDialog;
    public final LanguageMatcher callback;
    public final RecyclerView recyclerView;

    public LanguageDoneClickListener(LanguagePickerController languagePickerController,
                              LanguageMatcher language, RecyclerView recyclerView)
    {
        this.languageDialog = languagePickerController;
        this.callback = language;
        this.recyclerView = recyclerView;
    }

    @Override
    public final void onClick(View view)
    {
        ChartEvent action = ChartEvent.LANGUAGE_DONE;
        ButtonClickTracker.logButtonClick(action);

        MaterialDialog materialDialog = languageDialog.dialog;
        // With no dialog held, nothing else happens: no dismissal and no callback, although the
        // click has already been logged.
        if (materialDialog != null)
        {
            materialDialog.dismiss();
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            // A list with no adapter, or with an adapter of another type, passes null to the
            // callback.
            LanguageAdapter languageAdapter = adapter instanceof LanguageAdapter ? (LanguageAdapter) adapter : null;
            // The callback runs after dismiss, so the dialog is already closed when it is called.
            callback.invoke(languageAdapter);
        }
    }
}
