/*
 * Wraps the inflated charts_hourly_view so callers reach its six views through typed fields
 * instead of lookups. inflate inflates the layout, optionally adds it to the parent, then finds
 * each child by id in a nested chain. Only when all six are present does it build the binding;
 * otherwise it falls through to a single exception. Fields are set once in the constructor and
 * never change.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obralix.weather.R;
import com.obralix.weather.ui.view.CommonMoreButtonView;

/**
 * Binding for charts_hourly_view (HourlyView): the rain amount label, the hour columns, the "more"
 * row and button, the empty text and the loading spinner.
 */
public final class HourlyViewBinding implements ViewBinding {
    @NonNull
    public final FrameLayout root;

    @NonNull
    public final TextView tvLabelRainAmount;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final LinearLayoutCompat more;

    @NonNull
    public final CommonMoreButtonView btMore;

    @NonNull
    public final TextView tvEmpty;

    @NonNull
    public final ProgressBar loadingView;

    /**
     * Stores the views as given and does no lookups or checks, so a caller using it directly must
     * pass views from the same root.
     */
    public HourlyViewBinding(@NonNull FrameLayout rootView, @NonNull TextView tvLabelRainAmount, @NonNull RecyclerView recyclerView, @NonNull LinearLayoutCompat more, @NonNull CommonMoreButtonView btMore, @NonNull TextView tvEmpty, @NonNull ProgressBar loadingView) {
        this.root = rootView;
        this.tvLabelRainAmount = tvLabelRainAmount;
        this.recyclerView = recyclerView;
        this.more = more;
        this.btMore = btMore;
        this.tvEmpty = tvEmpty;
        this.loadingView = loadingView;
    }

    /**
     * Inflates against parent without attaching, then attaches by hand when asked; parent must be
     * non-null when attachToParent is true.
     */
    @NonNull
    public static HourlyViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets the inflater build layout params for the parent's type
        // without adding the view yet, so addView below attaches it once with those params.
        View rootView = inflater.inflate(R.layout.charts_hourly_view, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        // id follows the lookup in progress, so the exception names the first missing view.
        int id = R.id.hourly_rain_label;
        TextView label = ViewBindings.findChildViewById(rootView, id);
        if (label != null) {
            id = R.id.hourly_chart_list;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView != null) {
                id = R.id.hourly_more;
                LinearLayoutCompat more = ViewBindings.findChildViewById(rootView, id);
                if (more != null) {
                    id = R.id.hourly_bt_more;
                    CommonMoreButtonView btMore = ViewBindings.findChildViewById(rootView, id);
                    if (btMore != null) {
                        id = R.id.hourly_empty;
                        TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
                        if (tvEmpty != null) {
                            id = R.id.hourly_loading;
                            ProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
                            if (loadingView != null) {
                                // The root is cast to FrameLayout, so the layout's top view must
                                // be one. The spinner, empty text and list are returned as found,
                                // with no visibility set here.
                                return new HourlyViewBinding((FrameLayout) rootView, label, recyclerView, more, btMore, tvEmpty, loadingView);
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a lookup returned null. id still holds that lookup's id, so a missing
        // hourly_more puts its resource name in the message, and the views already found are
        // dropped.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
