/*
 * Inflates charts_dialog_chart and binds six required views beneath its root in one pass. There is
 * no separate bind, so a binding only ever comes from a fresh inflation. containerChart and
 * adContainer are empty holders as far as this class goes; nothing is added to them here.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obralix.weather.R;

/**
 * Binding for charts_dialog_chart, the chart popup of a home detail tile: the sized dialog body,
 * its icon and title, the chart area (chartLayout) holding the container the chart is added to,
 * and the ad slot.
 */
public final class ChartLayoutBinding implements ViewBinding {
    /**
     * The root is kept in a field named rootView, and getRoot returns it.
     */
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final LinearLayout dialogContainer;

    @NonNull
    public final ImageView ivIcon;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final FrameLayout chartLayout;

    @NonNull
    public final LinearLayout containerChart;

    @NonNull
    public final FrameLayout adContainer;

    public ChartLayoutBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout dialogContainer, @NonNull ImageView ivIcon, @NonNull TextView tvTitle, @NonNull FrameLayout chartLayout, @NonNull LinearLayout containerChart, @NonNull FrameLayout adContainer) {
        this.rootView = rootView;
        this.dialogContainer = dialogContainer;
        this.ivIcon = ivIcon;
        this.tvTitle = tvTitle;
        this.chartLayout = chartLayout;
        this.containerChart = containerChart;
        this.adContainer = adContainer;
    }

    /**
     * Inflates without a parent; the dialog sets the root as its content view.
     */
    @NonNull
    public static ChartLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root's own layout_ attributes are not turned into LayoutParams;
        // only its children keep theirs.
        View rootView = inflater.inflate(R.layout.charts_dialog_chart, null, false);
        // id follows the lookup in progress, so the exception names the first missing view.
        int id = R.id.dialog_container;
        // findChildViewById looks beneath rootView, never at rootView itself.
        LinearLayout dialogContainer = ViewBindings.findChildViewById(rootView, id);
        if (dialogContainer != null) {
            id = R.id.iv_icon;
            ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon != null) {
                id = R.id.tv_title;
                TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
                if (tvTitle != null) {
                    id = R.id.chart_layout;
                    FrameLayout chartLayout = ViewBindings.findChildViewById(rootView, id);
                    if (chartLayout != null) {
                        id = R.id.container_chart;
                        LinearLayout containerChart = ViewBindings.findChildViewById(rootView, id);
                        if (containerChart != null) {
                            id = R.id.ad_container;
                            FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
                            if (adContainer != null) {
                                // The root is cast to FrameLayout here. A view of the wrong type
                                // under any of the ids would already have thrown at its
                                // assignment.
                                return new ChartLayoutBinding((FrameLayout) rootView, dialogContainer, ivIcon, tvTitle, chartLayout, containerChart, adContainer);
                            }
                        }
                    }
                }
            }
        }
        // Any failed lookup lands here. If tv_title is missing, for example, id holds
        // R.id.tv_title, so only that view is named and the later ids are never tried.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }
}
