/*
 * Inflates the current-conditions block and collects its five child views into final fields, one
 * lookup per id. The lookups run in a fixed order and nest, so the constructor runs only after
 * every view has been found; a missing one aborts with a NullPointerException naming its resource
 * id. getRoot hands back the LinearLayout root for use in a hierarchy.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obralix.weather.R;
import com.obralix.weather.ui.custom_layout_home.subview.WeatherWarningView;

/**
 * Binding for home_currently_view: temperature, description, feels-like and high/low texts and the
 * warning banner of the current conditions.
 */
public final class CurrentlyViewBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final TextView tvTemperature;

    @NonNull
    public final TextView tvDescription;

    @NonNull
    public final TextView tvFeelsLike;

    @NonNull
    public final TextView tvHighLow;

    @NonNull
    public final WeatherWarningView weatherWarningView;

    public CurrentlyViewBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTemperature, @NonNull TextView tvDescription, @NonNull TextView tvFeelsLike, @NonNull TextView tvHighLow, @NonNull WeatherWarningView weatherWarningView) {
        this.root = rootView;
        this.tvTemperature = tvTemperature;
        this.tvDescription = tvDescription;
        this.tvFeelsLike = tvFeelsLike;
        this.tvHighLow = tvHighLow;
        this.weatherWarningView = weatherWarningView;
    }

    @NonNull
    public static CurrentlyViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching still lets the inflater build layout params
        // from parent, so the root keeps its XML layout attributes when it is added by hand below
        // or later by the caller.
        View rootView = inflater.inflate(R.layout.home_currently_view, parent, false);
        if (attachToParent) {
            // Attaching happens before the lookups, so if a child is missing, the root is already
            // inside parent when the exception is thrown.
            parent.addView(rootView);
        }
        // id tracks the lookup in progress, so the exception names the first view that is missing.
        int id = R.id.tv_temperature;
        TextView tvTemperature = ViewBindings.findChildViewById(rootView, id);
        if (tvTemperature != null) {
            id = R.id.tv_description;
            TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
            if (tvDescription != null) {
                id = R.id.tv_feels_like;
                TextView tvFeelsLike = ViewBindings.findChildViewById(rootView, id);
                if (tvFeelsLike != null) {
                    id = R.id.tv_high_low;
                    TextView tvHighLow = ViewBindings.findChildViewById(rootView, id);
                    if (tvHighLow != null) {
                        id = R.id.weather_warning_view;
                        WeatherWarningView warningView = ViewBindings.findChildViewById(rootView, id);
                        if (warningView != null) {
                            return new CurrentlyViewBinding((LinearLayout) rootView, tvTemperature, tvDescription, tvFeelsLike, tvHighLow, warningView);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    @Override
    public View getRoot() {
        return this.root;
    }
}
