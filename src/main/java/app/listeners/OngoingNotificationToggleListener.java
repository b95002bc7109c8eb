/*
 * On each click, reads the ongoing-notification switch and sends the matching ON or OFF event name
 * through WeatherDataManager, with an empty second argument.
 */
package app.listeners;

import android.view.View;

import app.ui.binding.NotificationBinding;

import app.events.NotificationEvent;

public final class OngoingNotificationToggleListener implements View.OnClickListener {
    public final NotificationBinding toggle;
    public final WeatherDataManager presenter;

    public OngoingNotificationToggleListener(
            NotificationBinding toggle, WeatherDataManager presenter
    ) {
        this.toggle = toggle;
        this.presenter = presenter;
    }

    @Override
    public final void onClick(View view) {
        // The state is read from the binding's switch at click time, not from the view passed to
        // onClick.
        NotificationEvent status = toggle.ongoingSwitch.isChecked()
                ? NotificationEvent.NOTIFICATION_ONGOING_ON : NotificationEvent.NOTIFICATION_ONGOING_OFF;
        presenter.sendEvent(status.getEventName(), "");
    }
}
