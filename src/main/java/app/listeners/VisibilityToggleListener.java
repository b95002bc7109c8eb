/*
 * Handles the visibility switch on the realtime notification settings screen. It logs
 * VISIBILITY_ON or VISIBILITY_OFF, resets the VISIBILITY state in the fragment to the new checked
 * value, and then saves the selected types.
 */
package app.listeners;

import android.widget.CompoundButton;

import app.analytics.ButtonClickTracker;
import app.realtime.aqi.NotificationType;
import app.ui.binding.RealtimeNotificationBinding;

import app.events.AnalyticsEvent4;

public final class VisibilityToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final RealtimeNotificationBinding settingsBinding;
    public final RealtimeNotificationFragment presenter;

    public VisibilityToggleListener(
            RealtimeNotificationBinding settingsBinding, RealtimeNotificationFragment presenter
    ) {
        this.settingsBinding = settingsBinding;
        this.presenter = presenter;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // The event is chosen from the binding's toggle as read now, not from the isChecked
        // argument.
        ButtonClickTracker.logButtonClick(
                settingsBinding.visibilityIndicator.getToggle().isChecked()
                        ? AnalyticsEvent4.VISIBILITY_ON
                        : AnalyticsEvent4.VISIBILITY_OFF
        );
        // The reset comes before saveSelectedTypes in this callback.
        presenter.resetNotificationState(NotificationType.VISIBILITY, isChecked);
        presenter.saveSelectedTypes();
    }
}
