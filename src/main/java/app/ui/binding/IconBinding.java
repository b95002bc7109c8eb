package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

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
}
