/*
 * Binds the twelve detail tiles of one day by running a fixed id table through one loop and
 * handing the found views over as an array. The constructor then spreads that array into named
 * fields by index. The id table in bind and the index assignments in the constructor must
 * therefore list the tiles in the same order.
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
 * Binding for layout_day_details in item_day_forecast_advance: the detail tiles of one day of the
 * daily forecast list.
 */
public final class DayDetailsBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final ItemHomeDetailView itemPrecipProbability;
    @NonNull
    public final ItemHomeDetailView itemPrecipIntensity;
    @NonNull
    public final ItemHomeDetailView itemHumidity;
    @NonNull
    public final ItemHomeDetailView itemUvIndex;
    @NonNull
    public final ItemHomeDetailView itemCloudCover;
    @NonNull
    public final ItemHomeDetailView itemVisibility;
    @NonNull
    public final ItemHomeDetailView itemWindSpeed;
    @NonNull
    public final ItemHomeDetailView itemWindDirection;
    @NonNull
    public final ItemHomeDetailView itemFeelsLike;
    @NonNull
    public final ItemHomeDetailView itemDewPoint;
    @NonNull
    public final ItemHomeDetailView itemPressure;
    @NonNull
    public final ItemHomeDetailView itemOzone;

    /**
     * items must hold at least twelve entries, ordered as the id table in bind; a shorter array
     * throws ArrayIndexOutOfBoundsException, and a null entry is stored as is. Only the references
     * are taken, so later writes to the array do not change the fields.
     */
    public DayDetailsBinding(@NonNull LinearLayout rootView, @NonNull ItemHomeDetailView[] items) {
        this.root = rootView;
        this.itemPrecipProbability = items[0];
        this.itemPrecipIntensity = items[1];
        this.itemHumidity = items[2];
        this.itemUvIndex = items[3];
        this.itemCloudCover = items[4];
        this.itemVisibility = items[5];
        this.itemWindSpeed = items[6];
        this.itemWindDirection = items[7];
        this.itemFeelsLike = items[8];
        this.itemDewPoint = items[9];
        this.itemPressure = items[10];
        this.itemOzone = items[11];
    }

    @NonNull
    public static DayDetailsBinding bind(@NonNull View rootView) {
        // Adding a tile means a new id here, a new field and a new index in the constructor at the
        // same position; inserting an id at position 3, for example, shifts itemUvIndex and every
        // later field unless the constructor is changed too.
        int[] ids = {R.id.item_precip_probability, R.id.item_precip_intensity, R.id.item_humidity,
                R.id.item_uv_index, R.id.item_cloud_cover, R.id.item_visibility, R.id.item_wind_speed,
                R.id.item_wind_direction, R.id.item_feels_like, R.id.item_dew_point, R.id.item_pressure,
                R.id.item_ozone};
        ItemHomeDetailView[] items = new ItemHomeDetailView[ids.length];
        for (int i = 0; i < ids.length; i++) {
            items[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            // The exception names the first missing tile.
            if (items[i] == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ids[i])));
            }
        }
        // Reached only when all twelve lookups succeeded; the root cast throws ClassCastException
        // if the root is not a LinearLayout.
        return new DayDetailsBinding((LinearLayout) rootView, items);
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
