/*
 * Binds an already inflated main content tree and ties together three nested bindings:
 * NavigationLayoutBinding for the drawer, MainHeaderBinding for the header and
 * AppIconLayoutBinding for the icon overlay. bind finds the five children in a fixed chain, binds
 * each nested group from its own child view and casts the root to FrameLayout. A view missing at
 * this level throws a NullPointerException naming it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obralix.weather.R;

/**
 * The main content of MainActivity: the drawer with the content frame that screens open into and
 * the bottom banner, the header that shows the app icon and status text while the current place
 * is detected, and the layer of the app icon overlay.
 */
public final class MainContentBinding implements ViewBinding {
    @NonNull
    public final FrameLayout root;

    /**
     * Built from the drawer_layout child, so its root is the drawer view itself.
     */
    @NonNull
    public final NavigationLayoutBinding navigationLayout;

    @NonNull
    public final FrameLayout contentFrame;

    @NonNull
    public final LinearLayout bannerContainer;

    @NonNull
    public final MainHeaderBinding header;

    @NonNull
    public final AppIconLayoutBinding appIconLayout;

    public MainContentBinding(@NonNull FrameLayout root, @NonNull NavigationLayoutBinding navigationLayout,
            @NonNull FrameLayout contentFrame, @NonNull LinearLayout bannerContainer,
            @NonNull MainHeaderBinding header, @NonNull AppIconLayoutBinding appIconLayout) {
        this.root = root;
        this.navigationLayout = navigationLayout;
        this.contentFrame = contentFrame;
        this.bannerContainer = bannerContainer;
        this.header = header;
        this.appIconLayout = appIconLayout;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }

    /**
     * Each lookup stores its id first, so a missing view makes the exception name it.
     */
    @NonNull
    public static MainContentBinding bind(@NonNull View rootView) {
        int id = R.id.drawer_layout;
        View drawer = ViewBindings.findChildViewById(rootView, id);
        if (drawer != null) {
            // Runs before the content frame lookup, so whatever NavigationLayoutBinding.bind does
            // with the drawer happens even when a later view here turns out to be missing.
            NavigationLayoutBinding navigationLayout = NavigationLayoutBinding.bind(drawer);
            id = R.id.content_frame;
            FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
            if (contentFrame != null) {
                id = R.id.banner_container;
                LinearLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
                if (bannerContainer != null) {
                    id = R.id.main_header;
                    View header = ViewBindings.findChildViewById(rootView, id);
                    if (header != null) {
                        id = R.id.app_icon_layout;
                        View appIconLayout = ViewBindings.findChildViewById(rootView, id);
                        if (appIconLayout != null) {
                            // The header and icon overlay bindings are built only after all five
                            // lookups succeed, unlike the drawer's binding, which is built first.
                            return new MainContentBinding((FrameLayout) rootView, navigationLayout, contentFrame,
                                    bannerContainer, MainHeaderBinding.bind(header), AppIconLayoutBinding.bind(appIconLayout));
                        }
                    }
                }
            }
        }
        // id is the lookup that returned null, for example banner_container when content_frame was
        // found but the banner was not.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
