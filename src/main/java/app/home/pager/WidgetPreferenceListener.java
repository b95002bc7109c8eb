/*
 * Preference listener that signals the page view model when either widget background setting
 * changes, by posting Unit to its update live data; other keys and a null key are ignored.
 */
package app.home.pager;

import android.content.SharedPreferences;
import kotlin.Unit;

public final class WidgetPreferenceListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final WeatherPageViewModel viewModel;

    public WidgetPreferenceListener(final WeatherPageViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onSharedPreferenceChanged(final SharedPreferences sharedPreferences, final String key) {
        if (key != null) {
            // The hash code is only a quick filter; equals decides, so a different key with a
            // colliding hash never triggers an update.
            final int hashCode = key.hashCode();
            final boolean isUpdateNeeded = (hashCode == -991256571 && key.equals("PREF_OPACITY_BACKGROUND_WIDGET"))
                    || (hashCode == -235121888 && key.equals("PREF_TRANSPARENT_WIDGET_BACKGROUND"));

            if (isUpdateNeeded) {
                this.viewModel.updateLiveData.postValue(Unit.INSTANCE);
            }
        }
    }
}
