/*
 * Wraps an already inflated card background root and its single theme background view. bind checks
 * that the view exists and casts the root to FrameLayout before building the binding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obralix.weather.R;
import com.weathertheme.theme.customview.themeview.ThemeBackgroundView;

/**
 * Binding of the weather background included in a card (id included_forecast in swipe_item):
 * the animated theme background.
 */
public final class DayForecastBinding implements ViewBinding {
    @NonNull
    public final FrameLayout root;
    @NonNull
    public final ThemeBackgroundView backgroundView;

    public DayForecastBinding(@NonNull final FrameLayout root, @NonNull final ThemeBackgroundView backgroundView) {
        this.root = root;
        this.backgroundView = backgroundView;
    }

    @NonNull
    public static DayForecastBinding bind(@NonNull final View rootView) {
        // Kept in one local so the lookup and the error message always use the same id.
        final int id = R.id.background_view;
        final ThemeBackgroundView backgroundView = ViewBindings.findChildViewById(rootView, id);
        if (backgroundView != null) {
            // A root that is not a FrameLayout throws ClassCastException here, after the child was
            // found.
            return new DayForecastBinding((FrameLayout) rootView, backgroundView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
