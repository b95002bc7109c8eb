/*
 * Shared click listener whose kind field picks one of two actions on a loosely typed target. Kind
 * 0 logs the air-quality tips button and opens the air-quality detail on the page fragment. Any
 * other kind logs a sound-notification on or off event, depending on the menu's help switch.
 */
package app.home.pager;

import android.view.View;

import app.analytics.ButtonClickTracker;
import app.events.AnalyticsScreen;
import app.events.SoundNotificationOption;
import app.ui.base.BaseScreenFragment;
import app.ui.binding.MenuBinding;

public final class ClickActionListener implements View.OnClickListener {
    public final Object target;
    public final int kind; // 0 = HomeFragment, otherwise MenuBinding

    public ClickActionListener(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(final View view) {
        switch (this.kind) {
            case 0:
                // Kind 0 casts the target to WeatherPageFragment, so any other target type throws
                // ClassCastException here.
                final WeatherPageFragment fragment = (WeatherPageFragment) this.target;
                BaseScreenFragment.trackButtonClickOnly(fragment, AnalyticsScreen.HOME_AIR_QUALITY_TIPS_HEALTH_MORE.getEventName());
                fragment.showAirQualityDetail(true, false, false);
                break;

            default:
                // The switch is read after the click has toggled it, so a checked switch logs the
                // on option.
                final SoundNotificationOption option = ((MenuBinding) this.target).menuHelp.isChecked()
                        ? SoundNotificationOption.NAVIGATION_SOUND_NOTIFICATION_ON
                        : SoundNotificationOption.NAVIGATION_SOUND_NOTIFICATION_OFF;
                ButtonClickTracker.logButtonClick(option);
                break;
        }
    }
}
