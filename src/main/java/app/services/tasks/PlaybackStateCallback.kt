/*
 * Serves as the text-to-speech playback callback. On each start or stop it cancels one fixed
 * notification and records in preferences which notification id is speaking. It then posts a stop
 * event on the default EventBus and updates speech icons in IO coroutines.
 */
package app.services.tasks

import androidx.core.app.NotificationManagerCompat
import org.greenrobot.eventbus.EventBus
import app.events.DialogEvent
import app.notification.pushIconTextToSpeech
import app.prefs.AppPreferences
import com.obralix.weather.services.TextToSpeechService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Called when text-to-speech playback of a notification starts or stops.
 */
class PlaybackStateCallback(private val service: TextToSpeechService) : (Boolean, Int) -> Unit {

    override fun invoke(isSpeaking: Boolean, notificationId: Int) {
        NotificationManagerCompat.from(service).cancel(null, 123446)

        if (AppPreferences.instance == null) {
            AppPreferences.instance = AppPreferences()
        }
        val pref = AppPreferences.instance!!.getPreferencesHelper(service)
        val currentNotificationId = pref.getNotificationIdPlayingTextToSpeech()

        // Reset the icon of the notification that was playing before
        if (currentNotificationId != notificationId && currentNotificationId != -1) {
            // A stored id of -1 means nothing was recorded as speaking; any other stored id that
            // differs gets its icon updated before the stored value is replaced.
            GlobalScope.launch(Dispatchers.IO) {
                pushIconTextToSpeech(service, currentNotificationId, !isSpeaking)
            }
        }

        // A stop stores -1, so the next call sees no earlier speaker; for example, a start for id
        // 5 stores 5 and a later stop for id 5 stores -1.
        pref.putInt(if (!isSpeaking) -1 else notificationId, "PREF_NOTIFICATION_ID_PLAYING_TEXT_TO_SPEECH")
        EventBus.getDefault().post(DialogEvent.STOP_SPEECH_FULL_SCREEN_NOTIFICATION)
        GlobalScope.launch(Dispatchers.IO) {
            pushIconTextToSpeech(service, notificationId, isSpeaking)
        }
    }
}
