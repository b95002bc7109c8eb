/*
 * Inflates the health tip item layout and binds its single image view, throwing as soon as the
 * image is absent, so a returned binding holds both the root and a non-null image.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obralix.weather.R;

public final class IconBinding implements ViewBinding {
    public final AppCompatImageView imageIcon;
    public final FrameLayout root;

    /**
     * Stores the given root and image; getRoot returns that root unchanged.
     */
    public IconBinding(@NonNull final FrameLayout root, final AppCompatImageView imageIcon) {
        this.root = root;
        this.imageIcon = imageIcon;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
    /**
     * One health tip icon of the air quality screen.
     */
    @NonNull
    public static IconBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent while forcing attach to false lets the root take its layout params
        // from that parent; attaching is left to the next step, which adds the root only when the
        // caller asks for it.
        View root = inflater.inflate(R.layout.misc_item_health_tip, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        AppCompatImageView imageIcon = ViewBindings.findChildViewById(root, R.id.image_icon);
        if (imageIcon == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.image_icon)));
        }
        // The cast assumes the layout's root is a FrameLayout; any other root class throws
        // ClassCastException here, after the image lookup has already succeeded.
        return new IconBinding((FrameLayout) root, imageIcon);
    }
}
