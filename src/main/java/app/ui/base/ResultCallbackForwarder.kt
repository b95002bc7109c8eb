/*
 * Bridges a registered activity-result launcher to whatever callback the activity holds when a
 * result arrives.
 */
package app.ui.base

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

/**
 * Result callback of BaseActivity2's settings launcher: it hands each result to the activity's
 * permissionLauncher, which the screen that opened the settings sets; without one the result is
 * dropped.
 */
class ResultCallbackForwarder(val activity: BaseActivity2) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        // The field is read for each result, so a callback assigned after registration still
        // receives results, and replacing the callback redirects later ones.
        activity.permissionLauncher?.onActivityResult(result)
    }
}
