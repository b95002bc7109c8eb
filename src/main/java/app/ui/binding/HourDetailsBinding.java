/*
 * Holds the twelve detail tiles of one hour row under a LinearLayout root. bind looks each tile up
 * by id in a fixed order and passes the array to the constructor, which unpacks it by position.
 * ItemHourBinding.inflate calls bind on the hour_details child it found. The order of ids in bind
 * must match the indexes in the constructor, or tiles land in the wrong fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obralix.weather.R;
import com.obralix.weather.ui.home.sub_view.ItemHomeDetailView;

/**
 * Binding for hour_details in charts_item_hour: the detail tiles of one hour of the hourly
 * forecast list.
 */
public final class HourDetailsBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final ItemHomeDetailView precipProbability;
    @NonNull
    public final ItemHomeDetailView precipIntensity;
    @NonNull
    public final ItemHomeDetailView humidity;
    @NonNull
    public final ItemHomeDetailView uvIndex;
    @NonNull
    public final ItemHomeDetailView cloudCover;
    @NonNull
    public final ItemHomeDetailView visibility;
    @NonNull
    public final ItemHomeDetailView windSpeed;
    @NonNull
    public final ItemHomeDetailView windBearing;
    @NonNull
    public final ItemHomeDetailView apparentTemperature;
    @NonNull
    public final ItemHomeDetailView dewPoint;
    @NonNull
    public final ItemHomeDetailView pressure;
    @NonNull
    public final ItemHomeDetailView ozone;

    /**
     * items must have at least twelve entries, in the order bind builds them: index 0 becomes
     * precipProbability and index 11 becomes ozone. A shorter array throws
     * ArrayIndexOutOfBoundsException, and no entry is checked for null here.
     */
    public HourDetailsBinding(@NonNull LinearLayout rootView, @NonNull ItemHomeDetailView[] items) {
        this.root = rootView;
        this.precipProbability = items[0];
        this.precipIntensity = items[1];
        this.humidity = items[2];
        this.uvIndex = items[3];
        this.cloudCover = items[4];
        this.visibility = items[5];
        this.windSpeed = items[6];
        this.windBearing = items[7];
        this.apparentTemperature = items[8];
        this.dewPoint = items[9];
        this.pressure = items[10];
        this.ozone = items[11];
    }

    @NonNull
    public static HourDetailsBinding bind(@NonNull View rootView) {
        // Position in this array fixes which field a tile lands in, so reordering or inserting an
        // id shifts every field after it.
        int[] ids = {R.id.hour_precip_probability, R.id.hour_precip_intensity, R.id.hour_humidity, R.id.hour_uv_index, R.id.hour_cloud_cover, R.id.hour_visibility, R.id.hour_wind_speed, R.id.hour_wind_bearing, R.id.hour_apparent_temperature, R.id.hour_dew_point, R.id.hour_pressure, R.id.hour_ozone};
        ItemHomeDetailView[] items = new ItemHomeDetailView[ids.length];
        for (int i = 0; i < ids.length; i++) {
            items[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            // The exception names the first missing tile.
            if (items[i] == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ids[i])));
            }
        }
        // The cast assumes the root of hour_details is a LinearLayout; any other type throws
        // ClassCastException.
        return new HourDetailsBinding((LinearLayout) rootView, items);
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
