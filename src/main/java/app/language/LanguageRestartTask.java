/*
 * Runnable that sets the ad manager singleton's language-changed flag and then starts MainActivity
 * as a fresh task with a language-changed extra. Only after that does it dismiss the given dialog.
 */
package app.language;

import android.content.Context;
import android.content.Intent;

import ads.AdManager2;
import app.toasts.AppLogger;
import com.obralix.weather.ui.main.MainActivity;
import com.afollestad.materialdialogs.MaterialDialog;

/** Restarts the main screen after a language change and closes the dialog. */
public final class LanguageRestartTask implements Runnable {

    public final LanguagePickerController languageDialog;
    public final MaterialDialog dialog;

    public LanguageRestartTask(LanguagePickerController languagePickerController, MaterialDialog dialog)
    {
        this.languageDialog = languagePickerController;
        this.dialog = dialog;
    }

    @Override
    public final void run()
    {
        Exception e = null;
        try {
            AdManager2 adManager = AdManager2.getInstance();
            // The flag is set before the activity launch.
            adManager.languageChanged = true;
            Context context = languageDialog.context;
            Intent intent = new Intent(context, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // CLEAR_TASK together with NEW_TASK clears the existing task, so the new MainActivity
            // starts in an emptied task.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("EXTRA_LANGUAGE_CHANGED", true);
            languageDialog.context.startActivity(intent);
        } catch (Exception e_2) {
            e = e_2;
            AppLogger.log(e);
            // If the launch fails, the error is logged and the method returns early, leaving the
            // dialog open.
            return;
        }

        try {
            // A failed dismiss is logged and not rethrown.
            dialog.dismiss();
        } catch (Exception e_3) {
            e = e_3;
            AppLogger.log(e);
        }
    }

}
