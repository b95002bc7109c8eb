/*
 * A thin wrapper over PendingIntent.getForegroundService that only API 26 and later can call.
 */
package app.widget

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.annotation.RequiresApi

/**
 * PendingIntents that start a service in the foreground, as Android 8 and later require for a
 * service started from the background.
 */
object AlarmCompat {
    /**
     * Request code 1003, the same the pre-Android 8 service intent of WeatherWidget uses.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    fun getForegroundServiceIntent(context: Context, intent: Intent, flags: Int): PendingIntent {
        // flags pass through unchanged; on Android 12 and later they must include FLAG_IMMUTABLE
        // or FLAG_MUTABLE, or creating the PendingIntent throws.
        return PendingIntent.getForegroundService(context, 1003, intent, flags)
    }
}
