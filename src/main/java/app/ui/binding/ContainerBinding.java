/*
 * Wraps a view hierarchy whose root can be one of two layout types, chosen by the variant passed
 * in. getRoot casts the stored root to that type before returning it.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

public final class ContainerBinding implements ViewBinding {
    // Selects the root layout type: 0 for RelativeLayout, otherwise LinearLayout.
    public final int variant;

    @NonNull
    public final ViewGroup root;

    @NonNull
    public final ViewGroup container;

    @NonNull
    public final ViewGroup innerContainer;

    @NonNull
    public final View contentView;

    /**
     * The variant must match the root's real class: with variant 0 and a LinearLayout root,
     * getRoot throws ClassCastException, while any nonzero variant, such as 2, takes the
     * LinearLayout cast.
     */
    public ContainerBinding(@NonNull ViewGroup rootView, @NonNull ViewGroup container, @NonNull ViewGroup innerContainer, @NonNull View contentView, int variant) {
        this.variant = variant;
        this.root = rootView;
        this.container = container;
        this.innerContainer = innerContainer;
        this.contentView = contentView;
    }

    @NonNull
    @Override
    public View getRoot() {
        switch (this.variant) {
            case 0:
                return (RelativeLayout) this.root;
            default:
                return (LinearLayout) this.root;
        }
    }
}
