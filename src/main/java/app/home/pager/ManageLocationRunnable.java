/*
 * Runnable that logs the home manage-location event for the page fragment and, when a main
 * activity is attached, opens manage-location.
 */
package app.home.pager;

import app.events.AnalyticsScreen;
import app.ui.base.BaseScreenFragment;

public final class ManageLocationRunnable implements Runnable {
    public final WeatherPageFragment fragment;

    public ManageLocationRunnable(final WeatherPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        BaseScreenFragment.trackButtonClickOnly(this.fragment, AnalyticsScreen.HOME_MANAGE_LOCATION.getEventName());

        // Navigation is skipped without an activity, but the event has already been logged.
        if (this.fragment.getMainActivity() != null) {
            this.fragment.getMainActivity().openManageLocation();
        }
    }
}
