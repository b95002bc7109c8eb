/*
 * Groups the views of the current-location row for field access; the caller finds each view and
 * passes it in, in the constructor's order. The top view is container, a LinearLayoutCompat, while
 * rootView is a separate RelativeLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.weathertheme.theme.customview.themeview.ThemeIconImageView;

/**
 * Current-location row of item_address_current (AddressListAdapter looks the views up itself):
 * the on/off switch, the location row itself (rootView) and its separator line.
 */
public final class AddressRowBinding implements ViewBinding {
    /**
     * container is what getRoot returns, so any code that adds or measures the item works with it
     * rather than with rootView.
     */
    @NonNull
    public final LinearLayoutCompat container;
    @NonNull
    public final AppCompatImageView ivCurrentLocation;
    @NonNull
    public final AppCompatImageView ivDelete;
    @NonNull
    public final AppCompatImageView ivDrag;
    @NonNull
    public final AppCompatImageView ivHomePage;
    @NonNull
    public final AppCompatImageView ivHouse;
    @NonNull
    public final ThemeIconImageView ivWeatherSummary;
    @NonNull
    public final TextView lblAddedLocation;
    @NonNull
    public final RelativeLayout rootView;
    /**
     * This is the framework android.widget.Switch, not an AppCompat switch.
     */
    @NonNull
    public final Switch swEnableCurrentLocation;
    @NonNull
    public final TextView tvAddressName;
    @NonNull
    public final TextView tvTemperature;
    @NonNull
    public final TextView tvTime;
    @NonNull
    public final TextView tvWeatherSummary;
    @NonNull
    public final View viewLine;

    /**
     * Takes fifteen references in a fixed order. Several neighbouring parameters share a type,
     * such as the run of AppCompatImageView icons and the TextView texts, so swapping two
     * arguments of the same type still compiles but binds the wrong views.
     */
    public AddressRowBinding(@NonNull LinearLayoutCompat container, @NonNull AppCompatImageView ivCurrentLocation,
                             @NonNull AppCompatImageView ivDelete, @NonNull AppCompatImageView ivDrag,
                             @NonNull AppCompatImageView ivHomePage, @NonNull AppCompatImageView ivHouse,
                             @NonNull ThemeIconImageView ivWeatherSummary, @NonNull TextView lblAddedLocation,
                             @NonNull RelativeLayout rootView, @NonNull Switch swEnableCurrentLocation,
                             @NonNull TextView tvAddressName, @NonNull TextView tvTemperature, @NonNull TextView tvTime,
                             @NonNull TextView tvWeatherSummary, @NonNull View viewLine) {
        this.container = container;
        this.ivCurrentLocation = ivCurrentLocation;
        this.ivDelete = ivDelete;
        this.ivDrag = ivDrag;
        this.ivHomePage = ivHomePage;
        this.ivHouse = ivHouse;
        this.ivWeatherSummary = ivWeatherSummary;
        this.lblAddedLocation = lblAddedLocation;
        this.rootView = rootView;
        this.swEnableCurrentLocation = swEnableCurrentLocation;
        this.tvAddressName = tvAddressName;
        this.tvTemperature = tvTemperature;
        this.tvTime = tvTime;
        this.tvWeatherSummary = tvWeatherSummary;
        this.viewLine = viewLine;
    }

    /**
     * Returns container, not rootView; rootView is only a field.
     */
    @NonNull
    @Override
    public View getRoot() {
        return container;
    }
}
