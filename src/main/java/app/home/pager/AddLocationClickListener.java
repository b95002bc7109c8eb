/*
 * Click listener that logs the home add-location button event for the page fragment, then asks the
 * hosting main activity to open the add-location screen.
 */
package app.home.pager;

import android.view.View;

import app.events.AnalyticsScreen;
import app.ui.base.BaseScreenFragment;

public final class AddLocationClickListener implements View.OnClickListener {
    public final WeatherPageFragment fragment;

    public AddLocationClickListener(final WeatherPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view) {
        BaseScreenFragment.trackButtonClickOnly(this.fragment, AnalyticsScreen.HOME_ADD_LOCATION.getEventName());

        // With no main activity attached, the click is still logged but navigation is skipped.
        if (this.fragment.getMainActivity() != null) {
            this.fragment.getMainActivity().openAddLocation();
        }
    }
}
