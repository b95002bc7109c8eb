/*
 * Inflates one indicator row, adds it to the given parent and binds its title and switch, so each
 * call appends one more row to parent. A child that cannot be found ends in a NullPointerException
 * naming its id; the title is checked first, then the switch.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obralix.weather.R;

/**
 * Binding for warn_item_weather_warning_indicator: a row (the root, clickable as a whole) with a
 * title and a switch.
 */
public final class WarningIndicatorBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final TextView title;
    @NonNull
    public final SwitchCompat switchView;

    public WarningIndicatorBinding(@NonNull final LinearLayout root, @NonNull final TextView title,
                                   @NonNull final SwitchCompat switchView) {
        this.root = root;
        this.title = title;
        this.switchView = switchView;
    }

    /**
     * Inflates the row into parent and binds it.
     */
    @NonNull
    public static WarningIndicatorBinding inflate(@NonNull final LayoutInflater inflater, @NonNull final ViewGroup parent) {
        // Passing parent with attachToRoot false lets the row take LayoutParams from parent; the
        // addView right after puts it at the end of parent's children.
        final View rootView = inflater.inflate(R.layout.warn_item_weather_warning_indicator, parent, false);
        parent.addView(rootView);
        // Holds the id being looked up, so the exception reports whichever view failed.
        int id = R.id.indicator_title;
        final TextView title = ViewBindings.findChildViewById(rootView, id);
        if (title != null) {
            id = R.id.switch_view;
            final SwitchCompat switchView = ViewBindings.findChildViewById(rootView, id);
            if (switchView != null) {
                // The cast expects the layout's root to be a LinearLayout; any other root type
                // throws ClassCastException here.
                return new WarningIndicatorBinding((LinearLayout) rootView, title, switchView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
