/*
 * Acts as a callback that takes a stop flag and a notification id. On stop, it reads the stored id
 * of the notification whose text-to-speech is playing. If one is set, it resets that
 * notification's speech icon on the IO dispatcher and writes -1 back to the preference. It then
 * always posts ToggleRunnable to the UI thread.
 */
package app.listeners

import app.main.callbacks.ToggleRunnable
import com.obralix.weather.ui.notification.NotificationFullScreenActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.prefs.AppPreferences
import app.notification.pushIconTextToSpeech

class TtsStopHandler(
    private val activity: NotificationFullScreenActivity
) :
    Function2<Boolean, Int, Unit> {
    override fun invoke(stop: Boolean, notificationId: Int) {
        if (stop) {
            // The preferences singleton is created on first use.
            if (AppPreferences.instance == null) {
                AppPreferences.instance = AppPreferences()
            }
            val savedPlayingNotificationId =
                AppPreferences.instance!!.getPreferencesHelper(activity)
                    .notificationIdPlayingTextToSpeech
            // A stored -1 means no notification is marked as speaking.
            if (savedPlayingNotificationId != -1) {
                // The GlobalScope job is not tied to the activity, and the preference below is
                // cleared without waiting for it.
                GlobalScope.launch(Dispatchers.IO) {
                    pushIconTextToSpeech(activity, savedPlayingNotificationId, false)
                }
                if (AppPreferences.instance == null) {
                    AppPreferences.instance = AppPreferences()
                }
                AppPreferences.instance!!.getPreferencesHelper(activity).putInt(
                    -1,
                    "PREF_NOTIFICATION_ID_PLAYING_TEXT_TO_SPEECH"
                )
            }
        }
        // This runs for both stop values, after any preference update.
        activity.runOnUiThread(ToggleRunnable(activity, stop, 1))
    }
}
