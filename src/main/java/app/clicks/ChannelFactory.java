/*
 * Builds a high-importance notification channel. The channel is only constructed here; it still
 * has to be created through NotificationManager before it is used.
 */
package app.clicks;

import android.app.NotificationChannel;
import android.app.NotificationManager;

// Creates a NotificationChannel with high importance.
public final class ChannelFactory {
    public static NotificationChannel createChannel(String id, String name) {
        return new NotificationChannel(id, name, NotificationManager.IMPORTANCE_HIGH);
    }
}
