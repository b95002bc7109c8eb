/*
 * Handles the sunset switch on the realtime notification settings screen. It logs SUNSET_ON or
 * SUNSET_OFF, resets the SUNSET state in the fragment to the new checked value, and then persists
 * the selected types.
 */
package app.listeners;

import android.widget.CompoundButton;

import app.analytics.ButtonClickTracker;
import app.realtime.aqi.NotificationType;
import app.ui.binding.RealtimeNotificationBinding;

import app.events.AnalyticsEvent4;

public final class SunsetToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final RealtimeNotificationBinding settingsBinding;
    public final RealtimeNotificationFragment presenter;

    public SunsetToggleListener(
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
                settingsBinding.sunsetIndicator.getToggle().isChecked()
                        ? AnalyticsEvent4.SUNSET_ON
                        : AnalyticsEvent4.SUNSET_OFF
        );
        // saveSelectedTypes follows the reset, once this type's state has been updated.
        presenter.resetNotificationState(NotificationType.SUNSET, isChecked);
        presenter.saveSelectedTypes();
    }
}
