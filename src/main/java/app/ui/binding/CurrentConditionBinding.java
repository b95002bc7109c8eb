/*
 * Holds typed references to the header's root, toolbar and two text views, so callers reach them
 * without repeated lookups. bind works on an already inflated root: it searches below it for each
 * id in turn and builds the binding only when all three are found, otherwise it throws.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obralix.weather.R;

/**
 * Binding for the toolbar header of the hourly and daily screens (current_condition in
 * weather_main, toolbar_layout in fragment_forecast): the toolbar with the screen title and the
 * address name.
 */
public final class CurrentConditionBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final TextView addressView;

    /**
     * Stores the views as given without checking them, so the non-null guarantee comes only from
     * going through bind.
     */
    public CurrentConditionBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull TextView titleView, @NonNull TextView addressView) {
        this.root = rootView;
        this.toolbar = toolbar;
        this.titleView = titleView;
        this.addressView = addressView;
    }

    @NonNull
    public static CurrentConditionBinding bind(@NonNull View rootView) {
        // id follows the lookup in progress, so the exception names the first missing view.
        int id = R.id.toolbar;
        Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
        if (toolbar != null) {
            id = R.id.title_view;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView != null) {
                id = R.id.address_view;
                TextView addressView = ViewBindings.findChildViewById(rootView, id);
                if (addressView != null) {
                    // The root is cast rather than looked up, so a root that is not a LinearLayout
                    // throws ClassCastException here even after all three children were found.
                    return new CurrentConditionBinding((LinearLayout) rootView, toolbar, titleView, addressView);
                }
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
