/*
 * Gives typed access to the twenty-two required views of the shared full-screen notification
 * layout. inflate creates the layout, attaches it only when asked and a parent exists, and hands
 * it to bind; bind can also take a tree inflated elsewhere. bind checks each child in a fixed
 * order inside a labeled block. The first null breaks out to a NullPointerException naming that
 * resource, and only a complete set reaches the constructor. The binding holds no state beyond
 * these final references.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obralix.weather.R;

/**
 * Binding of notify_activity_full_screen, the layout the full-screen daily and tomorrow
 * notifications share: the card with the address, the weather, its detail tiles, the warning row
 * and the buttons, over a dimmed background.
 */
public final class TomorrowFullScreenBinding implements ViewBinding {
    @NonNull
    public final FrameLayout root;
    /**
     * backgroundView is a plain View, so any view type in the layout satisfies it.
     */
    @NonNull
    public final View backgroundView;
    @NonNull
    public final LinearLayout containerView;
    @NonNull
    public final TextView addressView;
    @NonNull
    public final ImageView deleteView;
    @NonNull
    public final TextView dateView;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final TextView temperatureView;
    @NonNull
    public final TextView summaryView;
    @NonNull
    public final ImageView speakView;
    /**
     * Each of the four detail tiles appears as its LinearLayout followed by the TextView for its
     * value. Only wind also has a label view.
     */
    @NonNull
    public final LinearLayout windView;
    @NonNull
    public final TextView windLabel;
    @NonNull
    public final TextView windValue;
    @NonNull
    public final LinearLayout precipitationView;
    @NonNull
    public final TextView precipitationValue;
    @NonNull
    public final LinearLayout humidityView;
    @NonNull
    public final TextView humidityValue;
    @NonNull
    public final LinearLayout airQualityView;
    @NonNull
    public final TextView airQualityValue;
    @NonNull
    public final LinearLayout warningContainer;
    /**
     * Some field names do not match their ids: ivStatus comes from notify_status, weatherTitle
     * from notify_warning_title and navigationView from notify_more_detail. Search by id when
     * tracing one of these views back to the layout.
     */
    @NonNull
    public final ImageView ivStatus;
    @NonNull
    public final TextView weatherTitle;
    @NonNull
    public final TextView navigationView;

    /**
     * Stores references in parameter order, which mirrors the lookup order in bind. With many
     * TextView and ImageView parameters side by side, a swapped argument would compile and bind
     * the wrong view without error.
     */
    public TomorrowFullScreenBinding(@NonNull final FrameLayout root,
            @NonNull final View backgroundView,
            @NonNull final LinearLayout containerView,
            @NonNull final TextView addressView,
            @NonNull final ImageView deleteView,
            @NonNull final TextView dateView,
            @NonNull final ImageView iconView,
            @NonNull final TextView temperatureView,
            @NonNull final TextView summaryView,
            @NonNull final ImageView speakView,
            @NonNull final LinearLayout windView,
            @NonNull final TextView windLabel,
            @NonNull final TextView windValue,
            @NonNull final LinearLayout precipitationView,
            @NonNull final TextView precipitationValue,
            @NonNull final LinearLayout humidityView,
            @NonNull final TextView humidityValue,
            @NonNull final LinearLayout airQualityView,
            @NonNull final TextView airQualityValue,
            @NonNull final LinearLayout warningContainer,
            @NonNull final ImageView ivStatus,
            @NonNull final TextView weatherTitle,
            @NonNull final TextView navigationView) {
        this.root = root;
        this.backgroundView = backgroundView;
        this.containerView = containerView;
        this.addressView = addressView;
        this.deleteView = deleteView;
        this.dateView = dateView;
        this.iconView = iconView;
        this.temperatureView = temperatureView;
        this.summaryView = summaryView;
        this.speakView = speakView;
        this.windView = windView;
        this.windLabel = windLabel;
        this.windValue = windValue;
        this.precipitationView = precipitationView;
        this.precipitationValue = precipitationValue;
        this.humidityView = humidityView;
        this.humidityValue = humidityValue;
        this.airQualityView = airQualityView;
        this.airQualityValue = airQualityValue;
        this.warningContainer = warningContainer;
        this.ivStatus = ivStatus;
        this.weatherTitle = weatherTitle;
        this.navigationView = navigationView;
    }

    /**
     * Serves callers that have no tree yet and leaves all lookups and error reporting to bind.
     */
    @NonNull
    public static TomorrowFullScreenBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent,
                                                    final boolean attachToParent) {
        // Passing parent lets the inflater apply its layout params, while false returns the layout
        // root, which bind casts to FrameLayout.
        final View rootView = inflater.inflate(R.layout.notify_activity_full_screen, parent, false);
        // When attachToParent is true but parent is null, the view stays unattached and no error
        // is raised.
        if (attachToParent && parent != null) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    /**
     * Fails on the first absent child instead of returning a binding with a null field, so every
     * field can be used without a null check.
     */
    @NonNull
    public static TomorrowFullScreenBinding bind(@NonNull final View rootView) {
        // The initial 0 only satisfies definite assignment for the throw. The first statement in
        // the block replaces it before any break can happen, so the exception never asks for
        // resource 0.
        int id = 0;
        // The labeled block keeps the checks flat. Each break missing skips the remaining lookups
        // and the return, landing on the throw with id still naming the view that was not found.
        missing:
        {
            id = R.id.notify_background;
            // findChildViewById searches only beneath rootView, so the root itself never satisfies
            // one of these lookups.
            final View backgroundView = ViewBindings.findChildViewById(rootView, id);
            if (backgroundView == null) {
                break missing;
            }
            id = R.id.notify_container;
            final LinearLayout containerView = ViewBindings.findChildViewById(rootView, id);
            if (containerView == null) {
                break missing;
            }
            id = R.id.notify_address;
            final TextView addressView = ViewBindings.findChildViewById(rootView, id);
            if (addressView == null) {
                break missing;
            }
            id = R.id.notify_delete;
            final ImageView deleteView = ViewBindings.findChildViewById(rootView, id);
            if (deleteView == null) {
                break missing;
            }
            id = R.id.notify_date;
            final TextView dateView = ViewBindings.findChildViewById(rootView, id);
            if (dateView == null) {
                break missing;
            }
            id = R.id.notify_icon;
            final ImageView iconView = ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missing;
            }
            id = R.id.notify_temperature;
            final TextView temperatureView = ViewBindings.findChildViewById(rootView, id);
            if (temperatureView == null) {
                break missing;
            }
            id = R.id.notify_summary;
            final TextView summaryView = ViewBindings.findChildViewById(rootView, id);
            if (summaryView == null) {
                break missing;
            }
            id = R.id.notify_speak;
            final ImageView speakView = ViewBindings.findChildViewById(rootView, id);
            if (speakView == null) {
                break missing;
            }
            id = R.id.notify_wind;
            final LinearLayout windView = ViewBindings.findChildViewById(rootView, id);
            if (windView == null) {
                break missing;
            }
            // Worked case: if the layout lacked notify_wind_label, the ten lookups before it
            // succeed and id becomes notify_wind_label. The check then breaks out, so windValue
            // and everything after it are never searched.
            id = R.id.notify_wind_label;
            final TextView windLabel = ViewBindings.findChildViewById(rootView, id);
            if (windLabel == null) {
                break missing;
            }
            id = R.id.notify_wind_value;
            final TextView windValue = ViewBindings.findChildViewById(rootView, id);
            if (windValue == null) {
                break missing;
            }
            id = R.id.notify_precipitation;
            final LinearLayout precipitationView = ViewBindings.findChildViewById(rootView, id);
            if (precipitationView == null) {
                break missing;
            }
            id = R.id.notify_precipitation_value;
            final TextView precipitationValue = ViewBindings.findChildViewById(rootView, id);
            if (precipitationValue == null) {
                break missing;
            }
            id = R.id.notify_humidity;
            final LinearLayout humidityView = ViewBindings.findChildViewById(rootView, id);
            if (humidityView == null) {
                break missing;
            }
            id = R.id.notify_humidity_value;
            final TextView humidityValue = ViewBindings.findChildViewById(rootView, id);
            if (humidityValue == null) {
                break missing;
            }
            id = R.id.notify_air_quality;
            final LinearLayout airQualityView = ViewBindings.findChildViewById(rootView, id);
            if (airQualityView == null) {
                break missing;
            }
            id = R.id.notify_air_quality_value;
            final TextView airQualityValue = ViewBindings.findChildViewById(rootView, id);
            if (airQualityValue == null) {
                break missing;
            }
            id = R.id.notify_warning_container;
            final LinearLayout warningContainer = ViewBindings.findChildViewById(rootView, id);
            if (warningContainer == null) {
                break missing;
            }
            id = R.id.notify_status;
            final ImageView ivStatus = ViewBindings.findChildViewById(rootView, id);
            if (ivStatus == null) {
                break missing;
            }
            id = R.id.notify_warning_title;
            final TextView weatherTitle = ViewBindings.findChildViewById(rootView, id);
            if (weatherTitle == null) {
                break missing;
            }
            // This is the last check, so passing it means all twenty-two views exist.
            id = R.id.notify_more_detail;
            final TextView navigationView = ViewBindings.findChildViewById(rootView, id);
            if (navigationView == null) {
                break missing;
            }
            // The root must be a FrameLayout. A tree whose root is another type passes every
            // lookup and still throws ClassCastException here.
            return new TomorrowFullScreenBinding((FrameLayout) rootView, backgroundView, containerView, addressView, deleteView, dateView, iconView, temperatureView, summaryView, speakView, windView, windLabel, windValue, precipitationView, precipitationValue, humidityView, humidityValue, airQualityView, airQualityValue, warningContainer, ivStatus, weatherTitle, navigationView);
        }
        // id names the first lookup that returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * Returns the FrameLayout root, the same view inflate attached to the parent when asked.
     */
    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
