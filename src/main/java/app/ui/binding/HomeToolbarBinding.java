/*
 * Holds the views of the home toolbar and builds them in inflate, which inflates home_toolbar and
 * looks up eight children by id. Most lookups nest, so a missing view falls through to one shared
 * throw, while the temperature text has a throw of its own; both report the id in use. The fields
 * cover the drawer icon, location name, local time, temperature, status, spinner and
 * current-location icon. getRoot returns the LinearLayout root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obralix.weather.R;

/**
 * Binding for home_toolbar: the drawer icon, the location name with its local time, temperature
 * and status line, the progress spinner and the current-location icon.
 */
public final class HomeToolbarBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final AppCompatImageView ivNavigation;

    @NonNull
    public final LinearLayout llLocation;

    @NonNull
    public final TextView tvLocationName;

    /**
     * Filled from date_text; the temperature field beside it comes from toolbar_temperature_text,
     * an id that doesn't share its name.
     */
    @NonNull
    public final TextView dateText;

    @NonNull
    public final TextView temperatureText;

    @NonNull
    public final TextView tvStatus;

    @NonNull
    public final ProgressBar pbLoading;

    @NonNull
    public final AppCompatImageView ivCurrentLocation;

    /**
     * Copies references unchecked; direct callers must pass views from the one tree under
     * rootView.
     */
    public HomeToolbarBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView ivNavigation, @NonNull LinearLayout llLocation, @NonNull TextView tvLocationName, @NonNull TextView dateText, @NonNull TextView temperatureText, @NonNull TextView tvStatus, @NonNull ProgressBar pbLoading, @NonNull AppCompatImageView ivCurrentLocation) {
        this.root = rootView;
        this.ivNavigation = ivNavigation;
        this.llLocation = llLocation;
        this.tvLocationName = tvLocationName;
        this.dateText = dateText;
        this.temperatureText = temperatureText;
        this.tvStatus = tvStatus;
        this.pbLoading = pbLoading;
        this.ivCurrentLocation = ivCurrentLocation;
    }

    @NonNull
    public static HomeToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated against parent for its LayoutParams but not attached; the add below happens
        // only on request.
        View rootView = inflater.inflate(R.layout.home_toolbar, parent, false);
        // attachToParent true requires a non-null parent, since addView is called on it.
        if (attachToParent) {
            parent.addView(rootView);
        }
        // id tracks the lookup in progress, so the exception names the first view that is missing.
        int id = R.id.iv_navigation;
        AppCompatImageView ivNavigation = ViewBindings.findChildViewById(rootView, id);
        if (ivNavigation != null) {
            id = R.id.ll_location;
            LinearLayout llLocation = ViewBindings.findChildViewById(rootView, id);
            if (llLocation != null) {
                id = R.id.tv_location_name;
                TextView tvLocationName = ViewBindings.findChildViewById(rootView, id);
                if (tvLocationName != null) {
                    id = R.id.date_text;
                    TextView dateText = ViewBindings.findChildViewById(rootView, id);
                    if (dateText != null) {
                        // Unlike the other lookups, a null here throws at once instead of falling
                        // through, but the message is the same because id still names
                        // toolbar_temperature_text.
                        id = R.id.toolbar_temperature_text;
                        TextView temperatureText = ViewBindings.findChildViewById(rootView, id);
                        if (temperatureText == null) {
                            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
                        }
                        // The nesting resumes: a missing tv_status, pb_loading or
                        // iv_current_location falls to the shared throw at the end.
                        id = R.id.tv_status;
                        TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
                        if (tvStatus != null) {
                            id = R.id.pb_loading;
                            ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
                            if (pbLoading != null) {
                                id = R.id.iv_current_location;
                                AppCompatImageView ivCurrentLocation = ViewBindings.findChildViewById(rootView, id);
                                if (ivCurrentLocation != null) {
                                    // Reached only with all eight views found; the cast needs the
                                    // layout's root element to be a LinearLayout.
                                    return new HomeToolbarBinding((LinearLayout) rootView, ivNavigation, llLocation, tvLocationName, dateText, temperatureText, tvStatus, pbLoading, ivCurrentLocation);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any nested lookup returned null; id names that view, so the first missing
        // view is the one reported.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    @Override
    public View getRoot() {
        return this.root;
    }
}
