/*
 * Reads tomorrow's weather aloud when the speaker control on the full-screen tomorrow notification
 * is tapped. After the shared 300 ms debounce it logs TEXT_TO_SPEECH and calls speakWeather; there
 * is no close-only mode.
 */
package app.listeners;

import android.os.SystemClock;
import android.view.View;

import app.analytics.ButtonClickTracker;
import app.clicks.WeatherUtils;

import com.obralix.weather.ui.notification.TomorrowNotificationFullScreenActivity;

import app.events.TomorrowAction;

public final class TextToSpeechClickListener implements View.OnClickListener {
    public final TomorrowNotificationFullScreenActivity activity;

    public TextToSpeechClickListener(TomorrowNotificationFullScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Taps within 300 ms of the last accepted tap of any listener are dropped and not logged.
        if (SystemClock.elapsedRealtime() - WeatherUtils.lastClickTime < 300L) return;
        WeatherUtils.lastClickTime = SystemClock.elapsedRealtime();
        // The event is logged before speech starts.
        ButtonClickTracker.logButtonClick(TomorrowAction.TEXT_TO_SPEECH);

        TomorrowNotificationFullScreenActivity activity = this.activity;
        activity.speakWeather();
    }
}
