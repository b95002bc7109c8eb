/*
 * Each start intent is handed to a TextToSpeechRunnable on the base class's service handler, so
 * the work runs in the order the intents arrive. The runnable and SpeakLambda share two pieces of
 * state here: currentNotificationId and textToSpeechHelper. SpeakLambda is a coroutine body that
 * reacts to the speech engine's start status. When that status is not SUCCESS, it raises the
 * ForecastNotificationTask for whichever notification was recorded last.
 */
package com.obralix.weather.services

import android.content.Intent
import android.speech.tts.TextToSpeech
import app.news.TextToSpeechHelper
import app.services.tasks.ForecastNotificationTask
import app.services.tasks.TextToSpeechRunnable
import base.BaseNotificationService
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Handles the speaker and close buttons of the daily and tomorrow notifications: reads the
 * notification aloud (or stops reading it) and closes it.
 */
class TextToSpeechService : BaseNotificationService() {

    /**
     * Gives the base class's ioScope to code that gets only this service.
     */
    val serviceScope: CoroutineScope
        get() = ioScope

    /** The notification the last button press was for, -1 before any. */
    var currentNotificationId: Int = -1

    var textToSpeechHelper: TextToSpeechHelper? = null

    override fun onCreate() {
        super.onCreate()
        // Taken in onCreate, which always runs before onStartCommand, so the helper is set before
        // any runnable is posted.
        textToSpeechHelper = TextToSpeechHelper.instance
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent != null) {
            // A null intent is ignored, so nothing is posted for it.
            mServiceHandler.post(TextToSpeechRunnable(intent, intent, this))
        }
        // After the system kills the service, it is not recreated until a new button press starts
        // it again.
        return START_NOT_STICKY
    }

    /**
     * The speech engine could not start (status [level]): a notification offers the guide to
     * install or enable text-to-speech.
     */
    class SpeakLambda(
        private val service: TextToSpeechService,
        private val level: Int,
        private val completion: Continuation<*>?
    ) : (CoroutineScope, Continuation<Unit>) -> Any? {
        override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
            if (level != TextToSpeech.SUCCESS) {
                // The notification id is read when the lambda runs, not when it was built, so a
                // button press in between changes which notification is used.
                ForecastNotificationTask(service, service.currentNotificationId).run()
            }
            return Unit
        }
    }

    companion object {
        /** Request code of the service's pending intents. */
        @JvmField
        var serviceId: Int = 123446
    }
}
