/*
 * Groups a footer's FrameLayout root with its two text views; the constructor only stores the
 * given references, and getRoot returns the root typed as View.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

public final class FooterBinding implements ViewBinding {
    public final FrameLayout root;
    public final AppCompatTextView textFirst;
    public final AppCompatTextView textSecond;

    public FooterBinding(
            @NonNull final FrameLayout rootLayout,
            final AppCompatTextView textOne,
            @NonNull final AppCompatTextView textTwo
    ) {
        // Parameters map in order: rootLayout to root, textOne to textFirst, textTwo to
        // textSecond.
        root = rootLayout;
        textFirst = textOne;
        textSecond = textTwo;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
