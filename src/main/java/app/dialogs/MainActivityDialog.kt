/*
 * Base for popups that, through notifyMainActivity, ask the hosting activity to refresh its views
 * when it is a MainActivity; any other activity is left alone.
 */
package app.dialogs

import androidx.fragment.app.FragmentActivity
import app.ui.base.TrackedPopup
import com.obralix.weather.ui.main.MainActivity

open class MainActivityDialog(activity: FragmentActivity, screenName: String, timestamp: Long) :
        TrackedPopup(activity, screenName, timestamp) {

    fun notifyMainActivity() {
        val activity = activity
        if (activity is MainActivity) {
            activity.updateViews()
        }
    }

}
