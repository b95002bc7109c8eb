package app.clicks;

import android.app.NotificationChannel;
import android.media.AudioAttributes;

// Sets the channel's audio attributes without a sound URI.
public final class ChannelSoundUtil {
    public static void setChannelSound(NotificationChannel channel, AudioAttributes attrs) {
        // A null sound URI means this channel plays no sound.
        channel.setSound(null, attrs);
    }
}
