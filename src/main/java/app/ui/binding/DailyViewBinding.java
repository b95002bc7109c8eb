/*
 * Carries the views of the daily strip as final fields, including two nested bindings for the
 * arrow and the vertical labels. There is no bind or inflate here: the caller finds every view,
 * builds the nested bindings and passes them in.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.obralix.customviews.viewpager3.HorizontalRecyclerview;
import com.obralix.weather.ui.custom.EmptyAdView;
import com.obralix.weather.ui.view.CommonMoreButtonView;

import layouts.TemperatureBarBinding;

/**
 * Binding for layout_daily_view (DailyView): the horizontal day chart, its labels and arrow, the
 * "more" row with its button and the empty state. DailyView looks the views up itself.
 */
public final class DailyViewBinding implements ViewBinding {
    @NonNull
    public final FrameLayout root;

    @NonNull
    public final CommonMoreButtonView btMore;

    @NonNull
    public final EmptyAdView emptyLayout;

    @NonNull
    public final TemperatureBarBinding arrowDay;

    @NonNull
    public final LinearLayoutCompat more;

    @NonNull
    public final HorizontalRecyclerview rvHorizontalList;

    @NonNull
    public final ChartLegendBinding verticalLabelsView;

    /**
     * Nothing is checked for null here, so the non-null annotations hold only as far as the
     * caller's own lookups succeeded.
     */
    public DailyViewBinding(@NonNull FrameLayout rootView, @NonNull CommonMoreButtonView btMore, @NonNull EmptyAdView emptyLayout, @NonNull TemperatureBarBinding arrowDay, @NonNull LinearLayoutCompat more, @NonNull HorizontalRecyclerview rvHorizontalList, @NonNull ChartLegendBinding verticalLabelsView) {
        // Plain assignments in parameter order; a nested binding is stored as the object passed,
        // so its fields stay reachable through arrowDay and verticalLabelsView.
        this.root = rootView;
        this.btMore = btMore;
        this.emptyLayout = emptyLayout;
        this.arrowDay = arrowDay;
        this.more = more;
        this.rvHorizontalList = rvHorizontalList;
        this.verticalLabelsView = verticalLabelsView;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
