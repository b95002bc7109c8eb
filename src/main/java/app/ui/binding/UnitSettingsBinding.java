/*
 * Holds the unit settings screen: a LinearLayout root, a content layout, seven UnitSettingItemView
 * rows and a footer text. The constructor stores each view as given, and getRoot returns the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.obralix.weather.ui.custom.UnitSettingItemView;

import androidx.viewbinding.ViewBinding;

public final class UnitSettingsBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final UnitSettingItemView temperatureItem;

    @NonNull
    public final UnitSettingItemView dateFormatItem;

    @NonNull
    public final UnitSettingItemView pressureItem;

    @NonNull
    public final UnitSettingItemView timeFormatItem;

    @NonNull
    public final UnitSettingItemView visibilityItem;

    @NonNull
    public final UnitSettingItemView precipitationItem;

    @NonNull
    public final UnitSettingItemView windSpeedItem;

    @NonNull
    public final TextView footerText;

    /**
     * The parameters come in a different order from the fields: date format, precipitation,
     * pressure, temperature, time format, visibility, wind speed. Callers must pass the rows in
     * this parameter order, because every row has the same type and a swap would still compile.
     */
    public UnitSettingsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout contentLayout, @NonNull UnitSettingItemView dateFormatItem, @NonNull UnitSettingItemView precipitationItem, @NonNull UnitSettingItemView pressureItem, @NonNull UnitSettingItemView temperatureItem, @NonNull UnitSettingItemView timeFormatItem, @NonNull UnitSettingItemView visibilityItem, @NonNull UnitSettingItemView windSpeedItem, @NonNull TextView footerText) {
        this.root = rootView;
        this.contentLayout = contentLayout;
        this.temperatureItem = temperatureItem;
        this.dateFormatItem = dateFormatItem;
        this.pressureItem = pressureItem;
        this.timeFormatItem = timeFormatItem;
        this.visibilityItem = visibilityItem;
        this.precipitationItem = precipitationItem;
        this.windSpeedItem = windSpeedItem;
        this.footerText = footerText;
    }

    @NonNull
    @Override
    public View getRoot() {
        return this.root;
    }
}
