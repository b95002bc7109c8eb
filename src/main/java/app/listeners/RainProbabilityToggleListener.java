/*
 * Handles the rain-probability switch on the realtime notification settings screen. It logs an ON
 * or OFF analytics event, resets the RAIN_PROBABILITY state in the fragment to the new checked
 * value, and then saves the selected types.
 */
package app.listeners;

import android.widget.CompoundButton;

import app.analytics.ButtonClickTracker;
import app.realtime.aqi.NotificationType;
import app.ui.binding.RealtimeNotificationBinding;

import app.events.AnalyticsEvent4;

public final class RainProbabilityToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final RealtimeNotificationBinding settingsBinding;
    public final RealtimeNotificationFragment presenter;

    public RainProbabilityToggleListener(
            RealtimeNotificationBinding settingsBinding, RealtimeNotificationFragment presenter
    ) {
        this.settingsBinding = settingsBinding;
        this.presenter = presenter;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // The event is picked from the binding's toggle as read now, not from the isChecked
        // argument.
        ButtonClickTracker.logButtonClick(
                settingsBinding.rainProbabilityIndicator.getToggle().isChecked()
                        ? AnalyticsEvent4.RAIN_PROBABILITY_ON
                        : AnalyticsEvent4.RAIN_PROBABILITY_OFF
        );
        // The state reset comes before saveSelectedTypes in this callback.
        presenter.resetNotificationState(NotificationType.RAIN_PROBABILITY, isChecked);
        presenter.saveSelectedTypes();
    }
}
