/*
 * Inflates the list-header row and exposes its root and one inner FrameLayout. The two-argument
 * inflate never attaches. The three-argument one attaches on request, then checks that the
 * container exists before building the binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obralix.weather.R;

/**
 * Binding for charts_list_header, the first row of the hourly and daily forecast lists: a
 * container the list's chart view is added to.
 */
public final class DailyFooterBinding implements ViewBinding {
    @NonNull
    public final FrameLayout root;

    @NonNull
    public final FrameLayout container;

    public DailyFooterBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container) {
        this.root = rootView;
        this.container = container;
    }

    @NonNull
    public static DailyFooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        // Defaults to not attaching, so parent may be null on this path and the caller decides
        // where the root goes.
        return inflate(inflater, parent, false);
    }

    /**
     * Inflates against parent without attaching, then attaches by hand when asked; parent must be
     * non-null when attachToParent is true.
     */
    @NonNull
    public static DailyFooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View rootView = inflater.inflate(R.layout.charts_list_header, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        // Only one child is required, so a single lookup replaces the id-tracking chain; the same
        // constant is used for the lookup and the error message.
        FrameLayout container = ViewBindings.findChildViewById(rootView, R.id.chart_container);
        if (container != null) {
            // A root that is not a FrameLayout throws ClassCastException here, after the container
            // was found.
            return new DailyFooterBinding((FrameLayout) rootView, container);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.chart_container)));
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
