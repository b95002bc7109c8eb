/*
 * Routes clicks on the news dialog by view id: each recognised id first logs its DailyNewsEvent,
 * then either dismisses the dialog or opens a screen, with null for one id and a settings action
 * string for the other.
 */
package app.dialogs;

import android.view.View;

import app.analytics.ButtonClickTracker;
import app.events.DailyNewsEvent;

public final class WeatherNewsClickListener implements View.OnClickListener {
    public final DailyWeatherNewsDialog presenter;

    public WeatherNewsClickListener(DailyWeatherNewsDialog presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(View view) {
        // A null view, or an id matching none of the three branches, does nothing.
        if (view == null) {
            return;
        }
        int id = view.getId();
        if (id == 2131296395) {
            DailyNewsEvent event = DailyNewsEvent.DAILY_WEATHER_NEWS_OK;
            ButtonClickTracker.logButtonClick(event);
            presenter.dismissDialog();
        } else if (id == 2131296397) {
            DailyNewsEvent event = DailyNewsEvent.DAILY_WEATHER_NEWS_DETAIL;
            ButtonClickTracker.logButtonClick(event);
            presenter.openScreen(null);
        } else if (id == 2131297380) {
            DailyNewsEvent event = DailyNewsEvent.DAILY_WEATHER_NEWS_SETTINGS;
            ButtonClickTracker.logButtonClick(event);
            presenter.openScreen("ACTION_OPEN_SETTINGS_DAILY_NEWS");
        }
    }
}
