/*
 * Binds the home widget layout. inflate creates it detached, requires a RelativeLayout container
 * and a HomeWidgetView, and returns a binding holding both with the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.obralix.weather.ui.home.sub_view.HomeWidgetView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obralix.weather.R;

public final class HomeWidgetBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout root;

    @NonNull
    public final RelativeLayout container;

    @NonNull
    public final HomeWidgetView homeWidgetView;

    public HomeWidgetBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout container, @NonNull HomeWidgetView homeWidgetView) {
        this.root = rootView;
        this.container = container;
        this.homeWidgetView = homeWidgetView;
    }

    /**
     * Inflates home_widget without a parent. Missing container or home_widget_view throws a
     * NullPointerException naming it.
     */
    @NonNull
    public static HomeWidgetBinding inflate(@NonNull LayoutInflater inflater) {
        View rootView = inflater.inflate(R.layout.home_widget, null, false);
        // id is reassigned just before the second lookup, so whichever check fails leaves id at
        // the id it was looking for when the throw below runs.
        int id = R.id.container;
        RelativeLayout container = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
        if (container != null) {
            id = R.id.home_widget_view;
            HomeWidgetView homeWidgetView = (HomeWidgetView) ViewBindings.findChildViewById(rootView, id);
            if (homeWidgetView != null) {
                // Both the root and the container are cast to RelativeLayout; a different root
                // type fails with ClassCastException.
                return new HomeWidgetBinding((RelativeLayout) rootView, container, homeWidgetView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    @Override
    public View getRoot() {
        return this.root;
    }
}
