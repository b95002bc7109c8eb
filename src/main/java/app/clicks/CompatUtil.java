package app.clicks;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.text.StaticLayout;

// Thin wrappers around AlarmManager and StaticLayout.Builder calls.
public final class CompatUtil {
    /**
     * StaticLayout.Builder exists only from API 23, so callers must check the SDK level.
     */
    public static void setMaxLines(StaticLayout.Builder builder, int maxLines) {
        builder.setMaxLines(maxLines);
    }

    // Schedules an exact RTC_WAKEUP alarm that may fire while idle.
    public static void scheduleExactAlarm(AlarmManager alarmManager, long timeMs, PendingIntent pendingIntent) {
        // timeMs is wall-clock milliseconds since the epoch, as RTC_WAKEUP requires.
        alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, timeMs, pendingIntent);
    }
}
