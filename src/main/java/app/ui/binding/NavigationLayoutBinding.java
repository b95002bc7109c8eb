/*
 * bind resolves the navigation panel and the menu frame beneath an existing drawer view, wraps
 * them together with that view and throws if either is absent; getRoot hands back the drawer.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.navigation.NavigationView;
import com.obralix.weather.R;

/**
 * The drawer of MainActivity: menuView is the DrawerLayout itself, navigationView its start panel
 * and menuFrame the frame in that panel that holds the drawer menu fragment.
 */
public final class NavigationLayoutBinding implements ViewBinding {
    @NonNull
    public final DrawerLayout menuView;

    @NonNull
    public final NavigationView navigationView;

    @NonNull
    public final FrameLayout menuFrame;

    public NavigationLayoutBinding(@NonNull DrawerLayout menuView, @NonNull NavigationView navigationView,
            @NonNull FrameLayout menuFrame) {
        this.menuView = menuView;
        this.navigationView = navigationView;
        this.menuFrame = menuFrame;
    }

    @NonNull
    @Override
    public View getRoot() {
        return menuView;
    }

    @NonNull
    public static NavigationLayoutBinding bind(@NonNull View rootView) {
        // The lookups are nested, so the second runs only after the first succeeds. id is updated
        // before each lookup, so on failure it names the view that was missing.
        int id = R.id.navigation_view;
        NavigationView navigationView = ViewBindings.findChildViewById(rootView, id);
        if (navigationView != null) {
            id = R.id.nav_menu_frame;
            FrameLayout menuFrame = ViewBindings.findChildViewById(rootView, id);
            if (menuFrame != null) {
                // The cast needs rootView to be a DrawerLayout. Both views are searched from
                // rootView, so menuFrame is found at any depth below it.
                return new NavigationLayoutBinding((DrawerLayout) rootView, navigationView, menuFrame);
            }
        }
        // Reached only when a lookup returned null; the message carries the resource name rather
        // than the raw id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
