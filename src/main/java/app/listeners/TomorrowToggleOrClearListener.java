/*
 * A click handler chosen by mode. Mode 0 sends the tomorrow-notification ON or OFF event, read
 * from the tomorrow switch. Any other mode acts on the search fragment's input: it clears the
 * text, or it goes back when the text is already empty. owner and extra are plain Objects cast for
 * each mode.
 */
package app.listeners;

import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedDispatcher;

import app.search.SearchFragment;
import app.ui.binding.ChartBinding;
import app.ui.binding.NotificationBinding;

import app.events.NotificationEvent;

public final class TomorrowToggleOrClearListener implements View.OnClickListener {
    public final int mode;
    public final Object owner;
    public final Object extra;

    public TomorrowToggleOrClearListener(int mode, Object owner, Object extra) {
        this.mode = mode;
        this.owner = owner;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        // Mode 0 expects a NotificationBinding owner and a WeatherDataManager extra. Other modes
        // expect a SearchFragment and a ChartBinding, or the casts throw ClassCastException.
        switch (mode) {
            case 0:
                NotificationBinding toggle = (NotificationBinding) owner;
                NotificationEvent status = toggle.tomorrowSwitch.isChecked()
                        ? NotificationEvent.NOTIFICATION_TOMORROW_ON : NotificationEvent.NOTIFICATION_TOMORROW_OFF;

                ((WeatherDataManager) extra)
                        .sendEvent(status.getEventName(), "");
                return;
            default:
                SearchFragment fragment = (SearchFragment) owner;
                // Tracking happens before the branch, so both the clear tap and the back tap are
                // logged as clearText.
                fragment.trackButtonClick("clearText", "");
                ChartBinding b = (ChartBinding) extra;
                CharSequence text = b.searchInput.getText();
                // Null text counts as empty and leads to the back path.
                if (text == null) {
                    text = "";
                }

                // An empty search field acts as a back button
                if (text.length() == 0) {
                    // Without an attached activity or a dispatcher the tap does nothing beyond
                    // tracking.
                    ComponentActivity activity = fragment.getActivity();
                    if (activity != null) {
                        OnBackPressedDispatcher onBackPressedDispatcher = activity.getOnBackPressedDispatcher();
                        if (onBackPressedDispatcher != null) {
                            onBackPressedDispatcher.onBackPressed();
                        }
                    }
                } else {
                    // After the text is cleared, the fragment's empty state is updated with both
                    // flags false.
                    b.searchInput.setText("");
                    fragment.updateEmptyState(false, false);
                }
                return;
        }
    }
}
