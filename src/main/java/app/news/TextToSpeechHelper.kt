/*
 * Speaks notification text through a new TextToSpeech engine for each request. speak first tears
 * down any earlier engine and creates one on the application context. Only after the init callback
 * succeeds does it set the language, attach a progress listener and queue the text, using the
 * notification id as the utterance id. The listener and stopSpeech both end in finish, so the
 * playback callback hears false both when speech ends and when it is stopped.
 */
package app.news

import android.content.Context
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import app.prefs.AppPreferences
import app.toasts.AppLogger

/**
 * Reads a daily or tomorrow notification aloud with the device's text-to-speech engine. One
 * engine instance is kept while speaking; [onError] gets the engine's status when it cannot start
 * and [onPlaybackState] is told when speech of a notification starts (true) and ends (false).
 */
class TextToSpeechHelper {

    var tts: TextToSpeech? = null
        private set

    /** The notification being read aloud, -1 when none. */
    @Volatile
    var speakingNotificationId: Int = -1
        private set

    private var onPlaybackState: ((Boolean, Int) -> Unit)? = null

    fun speak(
        context: Context,
        text: String,
        notificationId: Int,
        onError: (Int) -> Any?,
        onPlaybackState: (Boolean, Int) -> Unit
    ) {
        // Tapping the speaker of the notification that is being read stops it.
        if (speakingNotificationId == notificationId && tts?.isSpeaking == true) {
            stopSpeech(context)
            return
        }
        stopSpeech(context)
        this.onPlaybackState = onPlaybackState
        val appContext = context.applicationContext
        // The init lambda reads this variable, so it has to exist before the constructor returns;
        // if the callback ran before the assignment, the null check below would end it silently.
        var engine: TextToSpeech? = null
        engine = TextToSpeech(appContext) { status ->
            if (status != TextToSpeech.SUCCESS) {
                AppLogger.log("TextToSpeech init failed: $status")
                onError(status)
                return@TextToSpeech
            }
            val speech = engine ?: return@TextToSpeech
            // The first configured locale decides the voice. If its voice data is missing or
            // unsupported, the setLanguage code goes to onError and nothing is spoken.
            val locale = appContext.resources.configuration.locales[0]
            val language = speech.setLanguage(locale)
            if (language == TextToSpeech.LANG_MISSING_DATA || language == TextToSpeech.LANG_NOT_SUPPORTED) {
                AppLogger.log("TextToSpeech language not available: $locale")
                onError(language)
                return@TextToSpeech
            }
            speech.setOnUtteranceProgressListener(object : UtteranceProgressListener() {
                override fun onStart(utteranceId: String?) {
                    speakingNotificationId = notificationId
                    onPlaybackState(true, notificationId)
                }

                override fun onDone(utteranceId: String?) {
                    finish(notificationId)
                }

                @Deprecated("Deprecated in Java")
                override fun onError(utteranceId: String?) {
                    finish(notificationId)
                }
            })
            // QUEUE_FLUSH drops anything still queued on this engine; the id as text, e.g. "42",
            // is the utterance id the listener receives.
            speech.speak(text, TextToSpeech.QUEUE_FLUSH, Bundle(), notificationId.toString())
        }
        tts = engine
    }

    /**
     * Stops any speech and releases the engine.
     */
    fun stopSpeech(context: Context) {
        val engine = tts ?: return
        tts = null
        // Read before stopping so the playback callback can be told which notification ended.
        val id = speakingNotificationId
        try {
            engine.stop()
            engine.shutdown()
        } catch (e: Exception) {
            AppLogger.logException(e)
        }
        if (id != -1) {
            finish(id)
        }
    }

    /**
     * Stops speech when it reads notification [notificationId] (e.g. before that notification is
     * posted again with new content).
     */
    fun stopSpeechIfMatches(context: Context, notificationId: Int) {
        // Also checks the id saved in preferences, which can name a notification this instance is
        // not tracking.
        val playing = AppPreferences.getInstance().getPreferencesHelper(context)
            .getNotificationIdPlayingTextToSpeech()
        if (playing == notificationId || speakingNotificationId == notificationId) {
            stopSpeech(context)
        }
    }

    private fun finish(notificationId: Int) {
        // The guard keeps the current id when an utterance of a different notification finishes.
        if (speakingNotificationId == notificationId) {
            speakingNotificationId = -1
        }
        onPlaybackState?.invoke(false, notificationId)
    }

    companion object {
        val instance: TextToSpeechHelper by lazy { TextToSpeechHelper() }
    }
}
