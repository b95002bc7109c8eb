/*
 * Guide screen with one button that opens the system's text-to-speech settings in a new task; if
 * starting that screen throws, the exception is logged and this screen stays open.
 */
package com.obralix.weather.ui.text_to_speech

import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.Button
import app.toasts.AppLogger
import app.ui.base.BaseActivity
import com.obralix.weather.R

/**
 * Opened when reading a notification aloud failed (no speech engine or no voice data for the
 * language): explains what is missing and opens the system's text-to-speech settings.
 */
class TextToSpeechGuideActivity : BaseActivity() {

    /**
     * Null: this screen offers BaseActivity no banner container.
     */
    override val bannerContainer: ViewGroup?
        get() = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.notify_activity_text_to_speech_guide)
        findViewById<Button>(R.id.notify_tts_guide_open_settings)?.setOnClickListener {
            try {
                startActivity(Intent("com.android.settings.TTS_SETTINGS").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            } catch (e: Exception) {
                AppLogger.logException(e)
            }
        }
    }
}
