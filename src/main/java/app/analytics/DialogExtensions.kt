package app.analytics

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import com.obralix.weather.BaseApplication
import com.afollestad.materialdialogs.MaterialDialog

/**
 * Extension function for Dialog to make it full screen.
 */
fun Dialog.makeFullScreen() {
    // Android only accepts window features before the content is set.
    requestWindowFeature(Window.FEATURE_NO_TITLE)
    window?.apply {
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val layoutParams = WindowManager.LayoutParams().apply {
            // Copying keeps the existing window attributes, so only size and gravity change.
            copyFrom(attributes)
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = WindowManager.LayoutParams.MATCH_PARENT
            gravity = Gravity.CENTER
        }
        attributes = layoutParams
    }
}

fun FragmentActivity.isActivityActive(): Boolean {
    // A null BaseApplication instance makes the fallback false, so only a started lifecycle
    // counts.
    return !this.isFinishing && !this.isDestroyed &&
            (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
                    || BaseApplication.instance?.hasNoStartedActivities() == false)
}

/**
 * Builds the dialog if the activity is not null and active, otherwise returns null.
 */
fun MaterialDialog.Builder.getIfActive(activity: FragmentActivity?): MaterialDialog? {
    return if (activity != null && activity.isActivityActive()) build() else null
}

/**
 * Shows the dialog if the activity is not null and active, otherwise returns null.
 */
fun MaterialDialog.Builder.safeShow(activity: FragmentActivity?): MaterialDialog? {
    return if (activity != null && activity.isActivityActive()) show() else null
}

/**
 * The extensions above for callers that call them as static members.
 */
object DialogExtensions {
    @JvmStatic
    fun makeFullScreen(dialog: Dialog) = dialog.makeFullScreen()

    @JvmStatic
    fun isActivityActive(activity: FragmentActivity) = activity.isActivityActive()
}
