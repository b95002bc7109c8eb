/*
 * Handles the sunrise switch on the realtime notification settings screen. It logs SUNRISE_ON or
 * SUNRISE_OFF, resets the SUNRISE state in the fragment to the new checked value, and then
 * persists the selected types.
 */
package app.listeners;

import android.widget.CompoundButton;

import app.analytics.ButtonClickTracker;
import app.realtime.aqi.NotificationType;
import app.ui.binding.RealtimeNotificationBinding;

import app.events.AnalyticsEvent4;

public final class SunriseToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final RealtimeNotificationBinding settingsBinding;
    public final RealtimeNotificationFragment presenter;

    public SunriseToggleListener(
            RealtimeNotificationBinding settingsBinding, RealtimeNotificationFragment presenter
    ) {
        this.settingsBinding = settingsBinding;
        this.presenter = presenter;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // The event comes from the binding's toggle at call time, not from the isChecked
        // parameter.
        ButtonClickTracker.logButtonClick(
                settingsBinding.sunriseIndicator.getToggle().isChecked()
                        ? AnalyticsEvent4.SUNRISE_ON
                        : AnalyticsEvent4.SUNRISE_OFF
        );
        // saveSelectedTypes follows the reset, once this type's state has been updated.
        presenter.resetNotificationState(NotificationType.SUNRISE, isChecked);
        presenter.saveSelectedTypes();
    }
}
