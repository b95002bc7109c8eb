/*
 * Binds an already-inflated bad weather warning screen, resolving its toolbar, master switch,
 * location row and three warning indicators by id under the given root. The lookups are nested, so
 * each runs only if the previous one succeeded. id always holds the last id tried, which the final
 * throw turns into a resource name. getRoot returns the passed-in root, now typed as LinearLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obralix.weather.R;
import com.obralix.weather.ui.custom.ItemWeatherWarningIndicator;
import com.obralix.weather.ui.notification.ItemNotificationSetting;

/**
 * Binding for notification_bad_weather_warning: the master switch, the location row and one
 * indicator per warning type. Instances come from bind only after every lookup succeeds.
 */
public final class NotificationBadWeatherWarningBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final SwitchCompat enableSwitch;
    @NonNull
    public final ItemNotificationSetting locationSetting;
    @NonNull
    public final ItemWeatherWarningIndicator rainIndicator;
    @NonNull
    public final ItemWeatherWarningIndicator uvIndicator;
    @NonNull
    public final ItemWeatherWarningIndicator aqiIndicator;

    /**
     * Stores the arguments without checks. The rain, uv and aqi indicators share one type, so
     * their order matters and the compiler does not enforce it.
     */
    public NotificationBadWeatherWarningBinding(@NonNull final LinearLayout root, @NonNull final Toolbar toolbar,
                                                @NonNull final SwitchCompat enableSwitch,
                                                @NonNull final ItemNotificationSetting locationSetting,
                                                @NonNull final ItemWeatherWarningIndicator rainIndicator,
                                                @NonNull final ItemWeatherWarningIndicator uvIndicator,
                                                @NonNull final ItemWeatherWarningIndicator aqiIndicator) {
        this.root = root;
        this.toolbar = toolbar;
        this.enableSwitch = enableSwitch;
        this.locationSetting = locationSetting;
        this.rainIndicator = rainIndicator;
        this.uvIndicator = uvIndicator;
        this.aqiIndicator = aqiIndicator;
    }

    /**
     * Unlike the inflate factories, bind neither inflates nor attaches: rootView must already
     * contain the layout. The root itself is never matched, because findChildViewById searches
     * only its descendants.
     */
    @NonNull
    public static NotificationBadWeatherWarningBinding bind(@NonNull final View rootView) {
        // R.id.toolbar is also used by other layouts; here it resolves only to the toolbar under
        // this root.
        int id = R.id.toolbar;
        final Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
        if (toolbar != null) {
            id = R.id.enable_switch;
            final SwitchCompat enableSwitch = ViewBindings.findChildViewById(rootView, id);
            if (enableSwitch != null) {
                id = R.id.location_setting;
                final ItemNotificationSetting locationSetting = ViewBindings.findChildViewById(rootView, id);
                if (locationSetting != null) {
                    id = R.id.rain_indicator;
                    final ItemWeatherWarningIndicator rainIndicator = ViewBindings.findChildViewById(rootView, id);
                    if (rainIndicator != null) {
                        id = R.id.uv_indicator;
                        final ItemWeatherWarningIndicator uvIndicator = ViewBindings.findChildViewById(rootView, id);
                        if (uvIndicator != null) {
                            // aqi_indicator is the last lookup; the cast and the construction
                            // happen only after it succeeds.
                            id = R.id.aqi_indicator;
                            final ItemWeatherWarningIndicator aqiIndicator = ViewBindings.findChildViewById(rootView, id);
                            if (aqiIndicator != null) {
                                // The cast needs rootView to be a LinearLayout; another root type
                                // fails with ClassCastException instead of the missing-view
                                // message.
                                return new NotificationBadWeatherWarningBinding((LinearLayout) rootView, toolbar, enableSwitch,
                                        locationSetting, rainIndicator, uvIndicator, aqiIndicator);
                            }
                        }
                    }
                }
            }
        }
        // id names the first lookup that returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
