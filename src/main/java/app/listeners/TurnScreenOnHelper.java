/*
 * Sets the platform flag asking for the screen to turn on when this activity is shown.
 */
package app.listeners;

import com.obralix.weather.ui.notification.NotificationFullScreenActivity;

public final class TurnScreenOnHelper {
    public static void applyTurnScreenOn(NotificationFullScreenActivity activity) {
        activity.setTurnScreenOn(true);
    }
}
