/*
 * Binds the style screen's views. inflate creates the layout, attaches it only when asked and a
 * parent exists, then looks up five required children and returns a binding only when each is
 * found. The first missing child ends the lookups and produces a NullPointerException that names
 * its resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obralix.weather.R;

/**
 * Binding for settings_style, the style screen: its two tabs, the background theme container and
 * the icon theme list.
 */
public final class StyleHostBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final RecyclerView recyclerIcons;
    @NonNull
    public final FrameLayout styleContainer;
    @NonNull
    public final TextView tabBackgrounds;
    @NonNull
    public final TextView tabIcons;
    @NonNull
    public final Toolbar toolbar;

    public StyleHostBinding(@NonNull LinearLayout root, @NonNull RecyclerView recyclerIcons, @NonNull FrameLayout styleContainer,
                            @NonNull TextView tabBackgrounds, @NonNull TextView tabIcons, @NonNull Toolbar toolbar) {
        this.root = root;
        this.recyclerIcons = recyclerIcons;
        this.styleContainer = styleContainer;
        this.tabBackgrounds = tabBackgrounds;
        this.tabIcons = tabIcons;
        this.toolbar = toolbar;
    }

    @NonNull
    public static StyleHostBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the returned view the layout root, which the LinearLayout cast at
        // the end needs, while parent still supplies layout params.
        View rootView = inflater.inflate(R.layout.settings_style, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(rootView);
        }
        // Lookups run in alphabetical order of field name, matching the constructor. id is updated
        // before each one so that it names the view that failed.
        int id = R.id.recycler_icons;
        RecyclerView recyclerIcons = ViewBindings.findChildViewById(rootView, id);
        if (recyclerIcons != null) {
            id = R.id.style_container;
            FrameLayout styleContainer = ViewBindings.findChildViewById(rootView, id);
            if (styleContainer != null) {
                id = R.id.tab_backgrounds;
                TextView tabBackgrounds = ViewBindings.findChildViewById(rootView, id);
                if (tabBackgrounds != null) {
                    id = R.id.tab_icons;
                    TextView tabIcons = ViewBindings.findChildViewById(rootView, id);
                    if (tabIcons != null) {
                        // The toolbar is looked up last. If, say, both tab_icons and toolbar are
                        // missing, the exception reports tab_icons and the toolbar is never
                        // searched.
                        id = R.id.toolbar;
                        Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
                        if (toolbar != null) {
                            // Only reached when all five views exist. The root must be a
                            // LinearLayout, or the cast throws ClassCastException.
                            return new StyleHostBinding((LinearLayout) rootView, recyclerIcons, styleContainer, tabBackgrounds,
                                    tabIcons, toolbar);
                        }
                    }
                }
            }
        }
        // Falls through here from whichever check failed first, with id still holding that
        // lookup's resource.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
