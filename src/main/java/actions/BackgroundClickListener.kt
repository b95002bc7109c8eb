/*
 * Tap handler that closes the full-screen notification activity and leaves the posted notification
 * alone.
 */
package actions

import android.view.View
import com.obralix.weather.ui.notification.NotificationFullScreenActivity

/**
 * A tap on the dimmed background around a full-screen notification's card closes the screen; the
 * notification stays in the shade. [kind] is the caller's listener kind (3 on both screens).
 */
class BackgroundClickListener(
    private val activity: NotificationFullScreenActivity,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Only this activity ends. Unlike DeleteClickListener, nothing runs before finish(), so
        // the notification stays posted.
        activity.finish()
    }
}
