/*
 * Keeps the last built update dialog in a field, so a caller can show it or dismiss it later.
 */
package app.update

import android.app.Activity
import com.afollestad.materialdialogs.MaterialDialog
import com.obralix.weather.R

/**
 * The dialog that tells the user an update of the app is about to start.
 */
class UpdateDialogPresenter {
    var dialog: MaterialDialog? = null

    /**
     * Builds the dialog for activity; the caller shows it.
     */
    fun show(activity: Activity) {
        // Only builds the dialog and does not show it; each call replaces the held dialog and
        // drops the earlier instance from this field.
        dialog = MaterialDialog.Builder(activity)
            .title(R.string.str_update_available_title)
            .content(R.string.str_update_available_message)
            .positiveText(R.string.ok)
            .build()
    }
}
