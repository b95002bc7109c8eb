/*
 * Binds the two required label views beneath a LinearLayout the caller already has. There is no
 * inflate, so the labels must already be in the view tree.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obralix.weather.R;

/**
 * Binding for the labels beside the daily chart (verticalLabelsView in layout_daily_view): the
 * rain amount label and the description block shown once the chart is opened.
 */
public final class ChartLegendBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final TextView tvLabelRainAmount;

    @NonNull
    public final LinearLayout llDescription;

    /**
     * The parameter is named rootView but is stored in root, the field that getRoot returns.
     */
    public ChartLegendBinding(@NonNull LinearLayout rootView, @NonNull TextView tvLabelRainAmount, @NonNull LinearLayout llDescription) {
        this.root = rootView;
        this.tvLabelRainAmount = tvLabelRainAmount;
        this.llDescription = llDescription;
    }

    @NonNull
    public static ChartLegendBinding bind(@NonNull View rootView) {
        // id follows the lookup in progress, so the exception names the first missing view.
        int id = R.id.tv_label_rain_amount;
        TextView tvLabelRainAmount = ViewBindings.findChildViewById(rootView, id);
        if (tvLabelRainAmount != null) {
            id = R.id.ll_description;
            LinearLayout llDescription = ViewBindings.findChildViewById(rootView, id);
            if (llDescription != null) {
                // The root is cast to LinearLayout, so bind only accepts that layout type.
                return new ChartLegendBinding((LinearLayout) rootView, tvLabelRainAmount, llDescription);
            }
        }
        // If tv_label_rain_amount is missing, ll_description is never looked up and the message
        // names only the first view.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
