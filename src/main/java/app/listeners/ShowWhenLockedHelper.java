/*
 * Sets the platform flag that lets the full-screen notification activity appear over the lock
 * screen.
 */
package app.listeners;

import com.obralix.weather.ui.notification.NotificationFullScreenActivity;

public final class ShowWhenLockedHelper {
    public static void applyShowWhenLocked(NotificationFullScreenActivity activity) {
        activity.setShowWhenLocked(true);
    }
}
