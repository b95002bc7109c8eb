/*
 * Wraps one startup step as a tracked popup. It ends either by completeStep, which closes the
 * dialog and then runs onDone, or by stop followed by proceed.
 */
package app.dialogs

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.FragmentActivity
import app.ui.base.TrackedPopup

/**
 * The startup step asking to exempt the app from battery optimizations. Its allow button is
 * BatteryOptimizationClickListener; cancelling (PermissionCheckAction kind 1) stops it. Either way
 * onDone then runs the next step.
 */
class IgnoreBatteryOptimizeStep(
    activity: FragmentActivity,
    screenName: String,
    startTime: Long,
    val resultLauncher: ActivityResultLauncher<Intent>?,
    private val onDone: () -> Unit
) : TrackedPopup(activity, screenName, startTime) {

    override val popupName: String
        get() = "ignoreBatteryOptimization"

    /**
     * Tracks the button that ended the step.
     */
    fun stop(buttonName: String) {
        // stop only logs the click; it neither closes the dialog nor advances, so the caller must
        // still call proceed or completeStep.
        trackButtonClick(buttonName)
    }

    /**
     * proceed leaves the dialog as it is and runs the next step directly.
     */
    fun proceed() {
        onDone()
    }

    /**
     * The exemption was asked for: the dialog closes and the next step runs.
     */
    fun completeStep() {
        dismissDialog()
        proceed()
    }
}
