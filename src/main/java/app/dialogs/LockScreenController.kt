/*
 * Holds the lock screen's open dialog in a mutable field and exposes the application context
 * through a getter that may return null.
 */
package app.dialogs

import android.app.Dialog
import android.content.Context
import com.obralix.weather.BaseApplication

/**
 * Holds the dialog the weather lock screen has open, so hiding the lock screen dismisses it.
 */
class LockScreenController {
    var dialog: Dialog? = null

    /** The application, whose preferences the lock screen reads; null before it is created. */
    val appContext: Context?
        get() = BaseApplication.instance
}
