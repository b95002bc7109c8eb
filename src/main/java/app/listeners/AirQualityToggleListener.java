/*
 * Handles the air-quality switch on the realtime notification settings screen. It logs an ON or
 * OFF analytics event, resets the fragment's state for the AIR_QUALITY type to the new checked
 * value, and then persists the selected types.
 */
package app.listeners;

import android.widget.CompoundButton;

import app.analytics.ButtonClickTracker;
import app.realtime.aqi.NotificationType;
import app.ui.binding.RealtimeNotificationBinding;

import app.events.AnalyticsEvent4;

public final class AirQualityToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final RealtimeNotificationBinding settingsBinding;
    public final RealtimeNotificationFragment presenter;

    public AirQualityToggleListener(
            RealtimeNotificationBinding settingsBinding, RealtimeNotificationFragment presenter
    ) {
        this.settingsBinding = settingsBinding;
        this.presenter = presenter;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // The event comes from the binding's toggle as read right now, not from the isChecked
        // argument.
        ButtonClickTracker.logButtonClick(
                settingsBinding.airQualityIndicator.getToggle().isChecked()
                        ? AnalyticsEvent4.AIR_QUALITY_ON
                        : AnalyticsEvent4.AIR_QUALITY_OFF
        );
        // saveSelectedTypes is called second, after this type's state has been reset to isChecked.
        presenter.resetNotificationState(NotificationType.AIR_QUALITY, isChecked);
        presenter.saveSelectedTypes();
    }
}
