/*
 * Inflates one hour row of the hourly list and exposes its time, icon, temperature, unit and
 * summary as typed fields, plus the nested detail tiles as a HourDetailsBinding. inflate walks the
 * lookups in a fixed chain and finally passes the hour_details child to HourDetailsBinding.bind,
 * so a missing tile is reported from there with its own id. Any failing lookup ends in a
 * NullPointerException naming the first missing view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obralix.weather.R;

/**
 * Binding for charts_item_hour, one hour of the hourly forecast list: time, icon, temperature with
 * its unit, summary and the detail tiles.
 */
public final class ItemHourBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final TextView time;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView temperature;

    @NonNull
    public final TextView temperatureUnit;

    @NonNull
    public final TextView summary;

    @NonNull
    public final HourDetailsBinding details;

    public ItemHourBinding(@NonNull LinearLayout rootView, @NonNull TextView time, @NonNull ImageView icon, @NonNull TextView temperature, @NonNull TextView temperatureUnit, @NonNull TextView summary, @NonNull HourDetailsBinding details) {
        this.root = rootView;
        this.time = time;
        this.icon = icon;
        this.temperature = temperature;
        this.temperatureUnit = temperatureUnit;
        this.summary = summary;
        this.details = details;
    }

    /**
     * Inflates against parent without attaching, then attaches by hand when asked; parent must be
     * non-null when attachToParent is true.
     */
    @NonNull
    public static ItemHourBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the inflater from adding the row itself. The parent still supplies layout
        // params, and addView attaches the row once when attachToParent is true.
        View rootView = inflater.inflate(R.layout.charts_item_hour, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        // id follows the lookup in progress, so the exception names the first missing view.
        int id = R.id.hour_time;
        TextView time = ViewBindings.findChildViewById(rootView, id);
        if (time != null) {
            id = R.id.hour_icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon != null) {
                id = R.id.hour_temperature;
                TextView temperature = ViewBindings.findChildViewById(rootView, id);
                if (temperature != null) {
                    id = R.id.hour_temperature_unit;
                    TextView temperatureUnit = ViewBindings.findChildViewById(rootView, id);
                    if (temperatureUnit != null) {
                        id = R.id.hour_summary;
                        TextView summary = ViewBindings.findChildViewById(rootView, id);
                        if (summary != null) {
                            id = R.id.hour_details;
                            // Typed as a plain View because only HourDetailsBinding needs its
                            // concrete type, which bind gets by casting it to LinearLayout.
                            View details = ViewBindings.findChildViewById(rootView, id);
                            if (details != null) {
                                // The nested bind runs only after the five outer views are found,
                                // so outer ids are always checked before any tile. A missing tile
                                // throws from bind and never reaches the throw below.
                                return new ItemHourBinding((LinearLayout) rootView, time, icon, temperature, temperatureUnit, summary, HourDetailsBinding.bind(details));
                            }
                        }
                    }
                }
            }
        }
        // Reached when any outer lookup returned null; id names that view, for example
        // hour_summary if it is absent.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
