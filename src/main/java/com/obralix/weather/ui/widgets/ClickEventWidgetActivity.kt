/*
 * Invisible trampoline: it maps the intent's action to an alarm or calendar intent, starts that
 * intent in a new task if there is one, and finishes in every case.
 */
package com.obralix.weather.ui.widgets

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.provider.AlarmClock
import app.toasts.AppLogger

/**
 * Target of the widget's time and date taps (BaseWeatherWidget): ACTION_OPEN_ALARM opens the
 * alarm clock, ACTION_OPEN_CALENDAR the calendar. It shows nothing itself and finishes at once.
 */
class ClickEventWidgetActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A null intent, a null action or any other action gives no target, so nothing is started.
        val target = when (intent?.action) {
            "ACTION_OPEN_ALARM" -> Intent(AlarmClock.ACTION_SHOW_ALARMS)
            "ACTION_OPEN_CALENDAR" -> Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_CALENDAR)
            else -> null
        }
        if (target != null) {
            target.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            try {
                startActivity(target)
            } catch (e: Exception) {
                // No app on the device handles it.
                AppLogger.logError(e)
            }
        }
        // Reached whether or not a start succeeded, so this activity never stays open.
        finish()
    }
}
