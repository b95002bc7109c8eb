/*
 * Handles the UV switch on the realtime notification settings screen. It logs UV_ON or UV_OFF,
 * resets the UV state in the fragment to the new checked value, and then persists the selected
 * types.
 */
package app.listeners;

import android.widget.CompoundButton;

import app.analytics.ButtonClickTracker;
import app.realtime.aqi.NotificationType;
import app.ui.binding.RealtimeNotificationBinding;

import app.events.AnalyticsEvent4;

public final class UvToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final RealtimeNotificationBinding settingsBinding;
    public final RealtimeNotificationFragment presenter;

    public UvToggleListener(
            RealtimeNotificationBinding settingsBinding, RealtimeNotificationFragment presenter
    ) {
        this.settingsBinding = settingsBinding;
        this.presenter = presenter;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // The event follows the binding's toggle state at call time, not the isChecked argument.
        ButtonClickTracker.logButtonClick(
                settingsBinding.uvIndicator.getToggle().isChecked()
                        ? AnalyticsEvent4.UV_ON
                        : AnalyticsEvent4.UV_OFF
        );
        // saveSelectedTypes runs after this type's state has been reset.
        presenter.resetNotificationState(NotificationType.UV, isChecked);
        presenter.saveSelectedTypes();
    }
}
