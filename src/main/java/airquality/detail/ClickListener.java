/*
 * Handles a back-button tap for one of two screens, chosen by the integer type set at
 * construction. Type 0 casts the held fragment to the air quality detail screen, logs a "back"
 * click and runs its back-pressed callback. Any other type casts it to the weather widgets screen,
 * logs the same click, calls openFragment with the fragment itself, then has the activity's back
 * dispatcher handle the press.
 */
package airquality.detail;

import android.view.View;

import app.ui.base.BaseScreenFragment;
import app.widgetsettings.WeatherWidgetsFragment;

public final class ClickListener implements View.OnClickListener {
    public final int type;
    public final BaseScreenFragment presenter;

    /**
     * type must match the fragment's class: 0 for AirQualityDetailFragment, anything else for
     * WeatherWidgetsFragment.
     */
    public ClickListener(BaseScreenFragment baseScreenFragment, int type) {
        this.type = type;
        this.presenter = baseScreenFragment;
    }

    @Override 
    public final void onClick(View view) {
        Object obj = this.presenter;
        // type 0 belongs to the air quality detail screen, any other to the weather widgets screen
        switch(type) {
            case 0:
                AirQualityDetailFragment airQualityDetailFragment = (AirQualityDetailFragment)obj;
                airQualityDetailFragment.trackButtonClick("back", "");
                airQualityDetailFragment.backPressedCallback.handleOnBackPressed();
                return;
            default:
                WeatherWidgetsFragment weatherWidgetsFragment = (WeatherWidgetsFragment)obj;
                weatherWidgetsFragment.trackButtonClick("back", "");
                weatherWidgetsFragment.openFragment(weatherWidgetsFragment);
                // Going through the activity's dispatcher lets any enabled back callbacks run
                // before the default back behaviour.
                weatherWidgetsFragment.requireActivity().getOnBackPressedDispatcher().onBackPressed();
                return;
        }
    }
}
