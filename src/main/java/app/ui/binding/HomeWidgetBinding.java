package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.obralix.weather.ui.home.sub_view.HomeWidgetView;

import androidx.viewbinding.ViewBinding;

/**
 * Wraps a HomeWidgetView inside a RelativeLayout. root and container are stored as given, even
 * when one object is passed for both.
 */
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

    @NonNull
    @Override
    public View getRoot() {
        return this.root;
    }
}
