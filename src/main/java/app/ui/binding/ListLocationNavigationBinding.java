/*
 * Holds the drawer's location list views under a LinearLayout root. It neither inflates nor looks
 * anything up, so the constructor takes views found elsewhere and getRoot returns root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The parts of the drawer's location list: the rows (llLocations), the button that shows or hides
 * the rows past the first ones and the line shown in its place.
 */
public final class ListLocationNavigationBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final LinearLayout llLocations;

    /**
     * Typed as a plain View, so callers needing a specific widget type must cast it themselves.
     */
    @NonNull
    public final View btExpandCollapse;

    @NonNull
    public final View viewLine;

    public ListLocationNavigationBinding(@NonNull LinearLayout root, @NonNull LinearLayout llLocations,
            @NonNull View btExpandCollapse, @NonNull View viewLine) {
        this.root = root;
        this.llLocations = llLocations;
        this.btExpandCollapse = btExpandCollapse;
        this.viewLine = viewLine;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
