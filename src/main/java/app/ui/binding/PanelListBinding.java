/*
 * Wraps the single list of the panel layout and creates it through inflate. inflate performs the
 * one required lookup and fails with a NullPointerException naming the list's id when that list is
 * absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obralix.weather.R;

/**
 * Binding for charts_panel_list: a panel holding one list, which ListChartView fills with the rows
 * of a chart series.
 */
public final class PanelListBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final RecyclerView itemPanelRecyclerView;

    public PanelListBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView itemPanelRecyclerView) {
        this.root = rootView;
        this.itemPanelRecyclerView = itemPanelRecyclerView;
    }

    /**
     * Inflates against parent without attaching, then attaches by hand when asked; parent must be
     * non-null when attachToParent is true.
     */
    @NonNull
    public static PanelListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes inflate return the panel's own root, which the cast below needs,
        // rather than the parent.
        View rootView = inflater.inflate(R.layout.charts_panel_list, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        // With only one required child there is no running id variable, and the exception below
        // names this resource directly.
        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.item_panel_recycler_view);
        if (recyclerView != null) {
            // The layout root must be a LinearLayout, or the cast throws ClassCastException.
            return new PanelListBinding((LinearLayout) rootView, recyclerView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.item_panel_recycler_view)));
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
