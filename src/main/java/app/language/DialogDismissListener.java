/*
 * Dismiss listener bound to one LanguagePickerController; onDismiss receives the dialog but
 * changes no state, so dismissal has no side effect here.
 */
package app.language;

import android.content.DialogInterface;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {

    public final LanguagePickerController languageDialog;

    public DialogDismissListener(LanguagePickerController languageDialog) {
        this.languageDialog = languageDialog;
    }

    @Override
    public final void onDismiss(final DialogInterface dialog)
    {
        // Nothing to do when the dialog is dismissed.
    }
}
