/*
 * Wraps a FrameLayout layer and its single overlay image. bind takes a view the caller already
 * has, finds the overlay beneath it and throws if it is absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obralix.weather.R;

/**
 * The layer over MainActivity's content that holds the app icon overlay shown when the header
 * icon animation ends.
 */
public final class AppIconLayoutBinding implements ViewBinding {
    @NonNull
    public final FrameLayout root;

    @NonNull
    public final AppCompatImageView ivAppIconOverlay;

    public AppIconLayoutBinding(@NonNull FrameLayout root, @NonNull AppCompatImageView ivAppIconOverlay) {
        this.root = root;
        this.ivAppIconOverlay = ivAppIconOverlay;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }

    @NonNull
    public static AppIconLayoutBinding bind(@NonNull View rootView) {
        int id = R.id.iv_app_icon_overlay;
        // The overlay must be a descendant of rootView, because the root itself is not searched.
        AppCompatImageView ivAppIconOverlay = ViewBindings.findChildViewById(rootView, id);
        if (ivAppIconOverlay != null) {
            // rootView is cast to FrameLayout, so binding any other layout type throws
            // ClassCastException.
            return new AppIconLayoutBinding((FrameLayout) rootView, ivAppIconOverlay);
        }
        // The message carries the overlay's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
