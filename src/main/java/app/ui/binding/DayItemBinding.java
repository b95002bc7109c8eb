/*
 * Holds the views of one day row, with the detail tiles as a nested DayDetailsBinding rather than
 * twelve separate fields. There is no factory. The caller looks up each view, binds the details
 * and passes everything to the constructor, which stores it without checks.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.weathertheme.theme.customview.themeview.ThemeIconImageView;

/**
 * Binding for item_day_forecast_advance, one day of the daily forecast list (DailyForecastAdapter):
 * weather icon, detail tiles, high and low, date and summary. The adapter looks the views up
 * itself.
 */
public final class DayItemBinding implements ViewBinding {
    @NonNull
    public final LinearLayoutCompat root;

    @NonNull
    public final ThemeIconImageView ivWeatherIcon;

    /**
     * Tiles are reached through the nested binding, for example layoutDetails.itemHumidity; its
     * root is the LinearLayout passed to DayDetailsBinding.bind.
     */
    @NonNull
    public final DayDetailsBinding layoutDetails;

    @NonNull
    public final TextView tvTempMax;

    @NonNull
    public final TextView tvTempMin;

    @NonNull
    public final TextView tvDate;

    @NonNull
    public final TextView tvSummary;

    public DayItemBinding(@NonNull LinearLayoutCompat rootView, @NonNull ThemeIconImageView ivWeatherIcon, @NonNull DayDetailsBinding layoutDetails, @NonNull TextView tvTempMax, @NonNull TextView tvTempMin, @NonNull TextView tvDate, @NonNull TextView tvSummary) {
        this.root = rootView;
        this.ivWeatherIcon = ivWeatherIcon;
        this.layoutDetails = layoutDetails;
        this.tvTempMax = tvTempMax;
        this.tvTempMin = tvTempMin;
        this.tvDate = tvDate;
        this.tvSummary = tvSummary;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
