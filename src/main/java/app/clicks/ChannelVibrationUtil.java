package app.clicks;

import android.app.NotificationChannel;

// Disables vibration for a notification channel.
public final class ChannelVibrationUtil {
    public static void disableVibration(NotificationChannel channel) {
        // Takes effect only if set before the channel is registered with NotificationManager.
        channel.enableVibration(false);
    }
}
