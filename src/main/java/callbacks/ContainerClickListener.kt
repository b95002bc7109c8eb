/*
 * Being set as the card's click listener is what makes the card use up the tap.
 */
package callbacks

import android.view.View
import com.obralix.weather.ui.notification.NotificationFullScreenActivity

/**
 * Taps on the card of a full-screen notification outside its buttons are taken here, so they do
 * not reach the background behind the card, which would close the screen.
 */
class ContainerClickListener(
    private val activity: NotificationFullScreenActivity,
    private val kind: Int
) : View.OnClickListener {
    /**
     * The body is empty; the tap is used up simply by reaching this listener.
     */
    override fun onClick(v: View?) {
    }
}
