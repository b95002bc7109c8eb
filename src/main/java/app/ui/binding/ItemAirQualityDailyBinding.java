/*
 * Holds the views of one day's air quality column under a LinearLayout root. It has no inflate or
 * bind method, so whoever creates it finds the chart, the container and both texts and passes them
 * to the constructor. getRoot hands back that root for the adapter or parent to attach.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.obralix.weather.ui.airquality.daily.ItemAirQualityDailyChart;

/**
 * One day of the air quality chart (layout item_air_quality_daily): its column, the highlight
 * container and the two label lines.
 */
public final class ItemAirQualityDailyBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ItemAirQualityDailyChart chart;

    @NonNull
    public final LinearLayoutCompat container;

    @NonNull
    public final TextView firstText;

    @NonNull
    public final TextView secondText;

    /**
     * The annotations are not enforced here; each reference is stored exactly as passed.
     */
    public ItemAirQualityDailyBinding(@NonNull LinearLayout rootView, @NonNull ItemAirQualityDailyChart chart,
                                      @NonNull LinearLayoutCompat container, @NonNull TextView firstText,
                                      @NonNull TextView secondText) {
        this.rootView = rootView;
        this.chart = chart;
        this.container = container;
        this.firstText = firstText;
        this.secondText = secondText;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }
}
