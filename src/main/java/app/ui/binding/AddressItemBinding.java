/*
 * Groups the views of one saved-location row so that code can reach them as fields. There is no
 * inflate or bind, so whoever builds it finds each view and passes it to the constructor in
 * parameter order; getRoot returns root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.weathertheme.theme.customview.themeview.ThemeIconImageView;

/**
 * Saved location row of item_address (AddressListAdapter looks the views up itself). The root
 * doubles as rootView, the row's click target.
 */
public final class AddressItemBinding implements ViewBinding {
    /**
     * root and rootView are separate fields of the same type, and nothing here checks that they
     * hold the same view.
     */
    @NonNull
    public final LinearLayoutCompat root;
    @NonNull
    public final AppCompatImageView ivDelete;
    @NonNull
    public final AppCompatImageView ivDrag;
    @NonNull
    public final AppCompatImageView ivHomePage;
    @NonNull
    public final AppCompatImageView ivHouse;
    /**
     * The weather icon is a ThemeIconImageView, unlike the other icons, which are
     * AppCompatImageView.
     */
    @NonNull
    public final ThemeIconImageView ivWeatherSummary;
    @NonNull
    public final LinearLayoutCompat rootView;
    @NonNull
    public final TextView tvAddressName;
    @NonNull
    public final TextView tvTemperature;
    @NonNull
    public final TextView tvTime;
    @NonNull
    public final TextView tvWeatherSummary;

    public AddressItemBinding(@NonNull LinearLayoutCompat root, @NonNull AppCompatImageView ivDelete,
                              @NonNull AppCompatImageView ivDrag, @NonNull AppCompatImageView ivHomePage,
                              @NonNull AppCompatImageView ivHouse, @NonNull ThemeIconImageView ivWeatherSummary,
                              @NonNull LinearLayoutCompat rootView, @NonNull TextView tvAddressName,
                              @NonNull TextView tvTemperature, @NonNull TextView tvTime, @NonNull TextView tvWeatherSummary) {
        this.root = root;
        this.ivDelete = ivDelete;
        this.ivDrag = ivDrag;
        this.ivHomePage = ivHomePage;
        this.ivHouse = ivHouse;
        this.ivWeatherSummary = ivWeatherSummary;
        this.rootView = rootView;
        this.tvAddressName = tvAddressName;
        this.tvTemperature = tvTemperature;
        this.tvTime = tvTime;
        this.tvWeatherSummary = tvWeatherSummary;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
