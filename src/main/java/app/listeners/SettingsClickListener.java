/*
 * A click handler for two different screens, chosen by mode. Mode 0 sends the daily-notification
 * ON or OFF event, and any other mode runs a forced search on the search fragment's input. owner
 * and extra are plain Objects cast for each mode.
 */
package app.listeners;

import android.view.View;

import app.search.SearchFragment;
import app.ui.binding.ChartBinding;
import app.ui.binding.NotificationBinding;

import app.events.NotificationEvent;

public final class SettingsClickListener implements View.OnClickListener {
    public final int mode;
    public final Object owner;
    public final Object extra;

    public SettingsClickListener(int mode, Object owner, Object extra) {
        this.mode = mode;
        this.owner = owner;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        // Mode 0 needs owner to be a NotificationBinding and extra a WeatherDataManager. Every
        // other mode needs a SearchFragment and a ChartBinding, or the casts throw
        // ClassCastException.
        switch (mode) {
            case 0:
                NotificationBinding toggle = (NotificationBinding) owner;
                // The daily switch is read at click time.
                NotificationEvent status = toggle.dailySwitch.isChecked()
                        ? NotificationEvent.NOTIFICATION_DAILY_NOTIFICATION_ON : NotificationEvent.NOTIFICATION_DAILY_NOTIFICATION_OFF;

                ((WeatherDataManager) extra)
                        .sendEvent(status.getEventName(), "");
                return;
            default:
                SearchFragment fragment = (SearchFragment) owner;
                // The click is tracked before the search runs on the current input text.
                fragment.trackButtonClick("forceSearch", "");
                fragment.search(String.valueOf(((ChartBinding) extra).searchInput.getText()));
                return;
        }
    }
}
