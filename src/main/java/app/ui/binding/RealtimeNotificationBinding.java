/*
 * Has no inflate or bind, so the constructor stores whatever views it receives without any lookup
 * or null check. getRoot returns the RelativeLayout root unchanged.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.obralix.weather.ui.custom.ItemWeatherWarningIndicator;
import com.obralix.weather.ui.notification.ItemNotificationSetting;

/**
 * Binding of realtime_notification (RealtimeNotificationFragment, which looks the views up itself):
 * the master switch, the location row and one indicator per realtime alert type.
 */
public final class RealtimeNotificationBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout root;
    /**
     * The six indicators share one type and sit side by side in the constructor. Arguments passed
     * in the wrong order would still compile and put, say, the UV indicator in the sunrise field.
     */
    @NonNull
    public final ItemWeatherWarningIndicator airQualityIndicator;
    @NonNull
    public final ItemWeatherWarningIndicator rainProbabilityIndicator;
    @NonNull
    public final ItemWeatherWarningIndicator sunriseIndicator;
    @NonNull
    public final ItemWeatherWarningIndicator sunsetIndicator;
    @NonNull
    public final ItemWeatherWarningIndicator uvIndicator;
    @NonNull
    public final ItemWeatherWarningIndicator visibilityIndicator;
    /**
     * The location row is an ItemNotificationSetting, the same row type the notification settings
     * binding uses for its time and location rows.
     */
    @NonNull
    public final ItemNotificationSetting locationSetting;
    @NonNull
    public final SwitchCompat realtimeSwitch;
    @NonNull
    public final Toolbar toolbar;

    /**
     * Parameter order matches field order: the root, then the six indicators in alphabetical order
     * from air quality to visibility, then the location row, the switch and the toolbar.
     */
    public RealtimeNotificationBinding(@NonNull final RelativeLayout root,
                                       @NonNull final ItemWeatherWarningIndicator airQualityIndicator,
                                       @NonNull final ItemWeatherWarningIndicator rainProbabilityIndicator,
                                       @NonNull final ItemWeatherWarningIndicator sunriseIndicator,
                                       @NonNull final ItemWeatherWarningIndicator sunsetIndicator,
                                       @NonNull final ItemWeatherWarningIndicator uvIndicator,
                                       @NonNull final ItemWeatherWarningIndicator visibilityIndicator,
                                       @NonNull final ItemNotificationSetting locationSetting,
                                       @NonNull final SwitchCompat realtimeSwitch,
                                       @NonNull final Toolbar toolbar) {
        this.root = root;
        this.airQualityIndicator = airQualityIndicator;
        this.rainProbabilityIndicator = rainProbabilityIndicator;
        this.sunriseIndicator = sunriseIndicator;
        this.sunsetIndicator = sunsetIndicator;
        this.uvIndicator = uvIndicator;
        this.visibilityIndicator = visibilityIndicator;
        this.locationSetting = locationSetting;
        this.realtimeSwitch = realtimeSwitch;
        this.toolbar = toolbar;
    }

    @NonNull
    @Override
    public View getRoot() {
        // Returns the RelativeLayout passed to the constructor as root.
        return root;
    }
}
