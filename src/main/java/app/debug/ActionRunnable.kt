/*
 * Runs one of two fixed actions chosen by type, on a target whose class must match that choice or
 * the cast throws ClassCastException. Type 0 treats the target as a NavMenuFragment, and any other
 * value treats it as a NotificationFullScreenActivity.
 */
package app.debug

import app.analytics.ButtonClickTracker
import app.analytics.ViewUtils
import android.content.Intent
import com.obralix.weather.ui.notification.NotificationFullScreenActivity
import com.obralix.weather.ui.text_to_speech.TextToSpeechGuideActivity
import app.events.SoundNotificationOption

class ActionRunnable(val target: Any, val type: Int) : Runnable {
    override fun run() {
        when (type) {
            0 -> {
                // The click is logged before the cast, so it is recorded even if the target then
                // turns out not to be a NavMenuFragment.
                ButtonClickTracker.logButtonClick(SoundNotificationOption.NAVIGATION_RUNNING_BACKGROUND_PERMISSION_ENABLE)
                val fragment = target as NavMenuFragment
                ViewUtils.setVisible(fragment.binding.itemRunningBackgroundPermission, false)
                fragment.preferencesHelper.putBoolean("PREF_USER_AGREED_ENABLE_RUNNING_BACKGROUND_PERMISSION", true)
            }
            else -> {
                val context = target as NotificationFullScreenActivity
                val intent = Intent(context, TextToSpeechGuideActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(intent)
            }
        }
    }
}
