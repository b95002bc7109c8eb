/*
 * Holds the views of one hourly air quality chart item, as handed to the constructor; there is no
 * inflate or bind method, so the caller finds the views itself.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.obralix.weather.ui.airquality.hourly.ItemAirQualityHourlyCurveChart;

/**
 * Binding for item_hourly_chart, one hour of the air quality chart (app.hourly.HourlyAdapter): the
 * curve piece, the selection indicator, its container and the time. The adapter looks the views
 * up itself.
 */
public final class ItemHourlyBinding implements ViewBinding {
    /**
     * Returned by getRoot as the item's top view.
     */
    @NonNull
    public final LinearLayout root;

    /**
     * The piece of the curve drawn for this hour.
     */
    @NonNull
    public final ItemAirQualityHourlyCurveChart chart;

    /**
     * Marks the hour that is selected.
     */
    @NonNull
    public final FrameLayout indicator;

    @NonNull
    public final LinearLayoutCompat container;

    /**
     * The hour's time label.
     */
    @NonNull
    public final TextView timeView;

    /**
     * Only stores the given views; it does not look them up or check them.
     */
    public ItemHourlyBinding(@NonNull LinearLayout rootView, @NonNull ItemAirQualityHourlyCurveChart chart, @NonNull FrameLayout indicator, @NonNull LinearLayoutCompat container, @NonNull TextView timeView) {
        this.root = rootView;
        this.chart = chart;
        this.indicator = indicator;
        this.container = container;
        this.timeView = timeView;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
