/*
 * Holds a LinearLayout row with a ThemeIconImageView icon and two text views, primary and
 * secondary. The constructor stores the views the caller already found, without checks, and
 * getRoot returns the row for adding to a parent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.weathertheme.theme.customview.themeview.ThemeIconImageView;

import androidx.viewbinding.ViewBinding;

public final class WeatherItemBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final ThemeIconImageView iconView;

    @NonNull
    public final TextView primaryText;

    @NonNull
    public final TextView secondaryText;

    public WeatherItemBinding(@NonNull LinearLayout rootView, @NonNull ThemeIconImageView iconView, @NonNull TextView primaryText, @NonNull TextView secondaryText) {
        this.root = rootView;
        this.iconView = iconView;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }

    @NonNull
    @Override
    public View getRoot() {
        return this.root;
    }
}
