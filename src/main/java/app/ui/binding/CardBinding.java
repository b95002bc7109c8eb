/*
 * Holds one card's RelativeLayout root together with its icon, label and divider views, so callers
 * reach them as fields instead of looking them up by id; getRoot hands back the stored root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

public final class CardBinding implements ViewBinding {
    public final AppCompatImageView imageIcon;
    public final RelativeLayout root;
    public final AppCompatTextView textLabel;
    public final View viewDivider;

    /**
     * Stores the views exactly as passed; getRoot returns root unchanged. Callers must keep the order
     * root, icon, label, divider.
     */
    public CardBinding(
            @NonNull final RelativeLayout root,
            final AppCompatImageView imageIcon,
            final AppCompatTextView textLabel,
            final View viewDivider
    ) {
        this.root = root;
        this.imageIcon = imageIcon;
        this.textLabel = textLabel;
        this.viewDivider = viewDivider;
    }

    /**
     * getRoot exposes the RelativeLayout only as a View, as ViewBinding requires; use the root
     * field when RelativeLayout methods are needed.
     */
    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
