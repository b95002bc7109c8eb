/*
 * On a click, reads the switch's checked state, which has already toggled by then. It maps that
 * state to the daily weather news on or off setting and passes the setting's event name to the
 * presenter with an empty second argument.
 */
package app.reminders;

import android.view.View;

import app.ui.binding.NewsSettingsBinding;
import app.settings.NewsSetting;

public final class DailyNewsToggleListener implements View.OnClickListener {

    public final NewsSettingsBinding binding;
    public final NewsPresenter presenter;

    public DailyNewsToggleListener(NewsSettingsBinding binding, NewsPresenter presenter) {
        this.binding = binding;
        this.presenter = presenter;
    }

    @Override
    public void onClick(View view) {
        NewsSetting setting = binding.enableSwitch.isChecked() ? NewsSetting.DAILY_WEATHER_NEWS_ON : NewsSetting.DAILY_WEATHER_NEWS_OFF;
        this.presenter.onSettingChanged(setting.getEventName(), "");
    }
}
