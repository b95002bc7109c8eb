/*
 * Holds a RelativeLayout row and its single image view. The caller supplies both already found,
 * and getRoot returns the row so it can be added to a parent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import androidx.viewbinding.ViewBinding;

public final class ImageRowBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout root;

    @NonNull
    public final AppCompatImageView imageView;

    public ImageRowBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatImageView imageView) {
        this.root = rootView;
        this.imageView = imageView;
    }

    @NonNull
    @Override
    public View getRoot() {
        return this.root;
    }
}
