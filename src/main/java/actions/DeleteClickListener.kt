/*
 * Tap handler that removes the notification and then closes the full-screen notification activity.
 */
package actions

import android.view.View
import app.home.MainActionRunnable
import com.obralix.weather.ui.notification.NotificationFullScreenActivity

/**
 * The close button of a full-screen notification: the notification itself is removed (kind 2 of
 * MainActionRunnable) and the screen closes.
 */
class DeleteClickListener(
    private val activity: NotificationFullScreenActivity,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // run() is called directly on the click thread, not posted, so the removal step runs
        // before finish() is requested.
        MainActionRunnable(activity, kind).run()
        activity.finish()
    }
}
