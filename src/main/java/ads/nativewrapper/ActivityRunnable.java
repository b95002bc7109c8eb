/*
 * Runnable that, for any action other than 0, switches the home screen to its chart page and
 * focuses the hourly section of the current weather page. For action 0 it casts context to
 * NativeAdViewWrapper and reads its container.
 */
package ads.nativewrapper;

import android.view.ViewGroup;

import com.obralix.weather.ui.main.MainActivity;

import app.home.HomeFragment;
import app.home.customview.HourlySection;
import app.home.pager.WeatherPageFragment;

public final class ActivityRunnable implements Runnable {
    public final int action;
    public final Object context;

    public ActivityRunnable(Object context, int action) {
        this.action = action;
        this.context = context;
    }

    @Override
    public final void run() {
        // action decides the required type of context: 0 a NativeAdViewWrapper, any other value
        // a MainActivity.
        switch (action) {
            case 0:
                ViewGroup viewGroup = ((NativeAdViewWrapper) context).container;
                break;
            default:
                MainActivity activity = (MainActivity) context;
                HomeFragment homeFragment = activity.homeFragment;

                // Each step stops when the home fragment, the current page or its hourly view is
                // null, so running this before they exist does nothing beyond the cast.
                if (homeFragment != null) {
                    homeFragment.showChartPage();
                    WeatherPageFragment page = homeFragment.currentWeatherPage();
                    if (page != null) {
                        HourlySection view = page.getHourlyView();

                        if (view != null) page.focusSubView(view);
                    }
                }
                break;
        }
    }
}
