/*
 * Ignores the result's contents and runs the delayed full-screen check in the host's lifecycle
 * scope, so the work is cancelled if the host is destroyed.
 */
package app.listeners

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.lifecycleScope
import app.ui.base.BaseActivity
import kotlinx.coroutines.launch

// Re-checks the full-screen notification permission after returning from the settings screen
class FullScreenResultListener(
    private val host: BaseActivity,
    private val fragment: NotificationFragment,
) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        host.lifecycleScope.launch {
            FullScreenDelayTask(host, fragment).run()
        }
    }
}
