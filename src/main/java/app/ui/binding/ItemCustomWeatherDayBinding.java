/*
 * Gathers the views of one day's column in the daily chart under a LinearLayout root: the
 * temperature curve, the rain probability curve and cup, two side containers, and the day text and
 * date. It has no inflate or bind method. The constructor stores whatever the caller looked up,
 * and getRoot returns root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.obralix.weather.ui.custom.chart.ItemDailyCurveChart;
import com.obralix.weather.ui.custom.chart.ItemRainProbabilityCurveChart;
import com.obralix.weather.ui.custom.chart.RainProbabilityCupView;

/**
 * Binding for item_custom_weather_day, one day's column of the daily chart (DailyChartAdapter):
 * day name and date, the temperature curves, the rain probability curve and cup. The root is
 * also dayItemLayout, whose width the adapter sets.
 */
public final class ItemCustomWeatherDayBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final ItemDailyCurveChart chartDaily;

    @NonNull
    public final ItemRainProbabilityCurveChart chartRainProbability;

    @NonNull
    public final LinearLayoutCompat leftContainer;

    @NonNull
    public final LinearLayoutCompat rightContainer;

    @NonNull
    public final RainProbabilityCupView rainProbabilityCup;

    /**
     * Sizing this view changes the column width; when it is the same object as root, getRoot
     * returns the resized view.
     */
    @NonNull
    public final LinearLayout dayItemLayout;

    @NonNull
    public final TextView dayDate;

    @NonNull
    public final TextView dayText;

    /**
     * Nine references are stored as passed, with argument order matching field order. A swapped
     * pair of same-typed arguments, such as leftContainer and rightContainer or dayDate and
     * dayText, compiles but binds the wrong view.
     */
    public ItemCustomWeatherDayBinding(@NonNull LinearLayout rootView, @NonNull ItemDailyCurveChart chartDaily, @NonNull ItemRainProbabilityCurveChart chartRainProbability, @NonNull LinearLayoutCompat leftContainer, @NonNull LinearLayoutCompat rightContainer, @NonNull RainProbabilityCupView rainProbabilityCup, @NonNull LinearLayout dayItemLayout, @NonNull TextView dayDate, @NonNull TextView dayText) {
        this.root = rootView;
        this.chartDaily = chartDaily;
        this.chartRainProbability = chartRainProbability;
        this.leftContainer = leftContainer;
        this.rightContainer = rightContainer;
        this.rainProbabilityCup = rainProbabilityCup;
        this.dayItemLayout = dayItemLayout;
        this.dayDate = dayDate;
        this.dayText = dayText;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
