package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.obralix.weather.ui.custom.UnitSettingItemView;

import androidx.viewbinding.ViewBinding;

/**
 * Unit settings screen: one UnitSettingItemView per measure plus a footer text, held in final
 * fields. All items share one type, so swapping constructor arguments still compiles. The argument
 * order is the only thing tying each view to its measure.
 */
public final class UnitSettingsBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final UnitSettingItemView temperatureItem;

    @NonNull
    public final UnitSettingItemView speedItem;

    @NonNull
    public final UnitSettingItemView pressureItem;

    @NonNull
    public final UnitSettingItemView humidityItem;

    @NonNull
    public final UnitSettingItemView visibilityItem;

    @NonNull
    public final UnitSettingItemView precipitationItem;

    @NonNull
    public final UnitSettingItemView dewPointItem;

    @NonNull
    public final TextView footerText;

    public UnitSettingsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout contentLayout, @NonNull UnitSettingItemView temperatureItem, @NonNull UnitSettingItemView speedItem, @NonNull UnitSettingItemView pressureItem, @NonNull UnitSettingItemView humidityItem, @NonNull UnitSettingItemView visibilityItem, @NonNull UnitSettingItemView precipitationItem, @NonNull UnitSettingItemView dewPointItem, @NonNull TextView footerText) {
        this.root = rootView;
        this.contentLayout = contentLayout;
        this.temperatureItem = temperatureItem;
        this.speedItem = speedItem;
        this.pressureItem = pressureItem;
        this.humidityItem = humidityItem;
        this.visibilityItem = visibilityItem;
        this.precipitationItem = precipitationItem;
        this.dewPointItem = dewPointItem;
        this.footerText = footerText;
    }

    @NonNull
    @Override
    public View getRoot() {
        return this.root;
    }
}
