/*
 * Runs one of two jobs chosen by kind. Kind 0 sends target, a String, as a webhook event. Any
 * other kind treats target as a WeatherPageViewModel and, while it has a current address, fetches
 * weather data and reposts itself to refresh again.
 */
package app.webhook;

import android.os.Handler;

import app.home.pager.WeatherPageViewModel;
import com.gartevia.webhook.WebhookApi;

public final class WebhookTask implements Runnable {
    public final int kind;
    public final Object target;

    public WebhookTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                WebhookApi.Companion.getInstance().sendEvent((String) this.target);
                break;
            default:
                WeatherPageViewModel weatherPageViewModel = (WeatherPageViewModel) this.target;
                // With no current address nothing is fetched and nothing is reposted, so the
                // refresh cycle stops.
                if (weatherPageViewModel.currentAddress != null) {
                    weatherPageViewModel.fetchWeatherData(null);
                    Handler handler = weatherPageViewModel.refreshHandler;
                    // Clearing first leaves exactly one pending refresh, but it also drops every
                    // other callback queued on refreshHandler.
                    handler.removeCallbacksAndMessages(null);
                    // Refresh again in 15 minutes
                    handler.postDelayed(new WebhookTask(weatherPageViewModel, 1), 900000L);
                    break;
                }
                break;
        }
    }
}
