/*
 * Holds a summary row's LinearLayoutCompat root together with an icon and a value text, so callers
 * can reach them as fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

/**
 * Binding whose root is a LinearLayoutCompat; getRoot returns that root unchanged.
 */
public final class SummaryRowBinding implements ViewBinding {
    public final AppCompatImageView imageIcon;
    /**
     * Typed as LinearLayoutCompat so callers get its layout methods without casting, while getRoot
     * exposes it only as a View.
     */
    public final LinearLayoutCompat root;
    public final TextView textValue;

    public SummaryRowBinding(
            @NonNull final LinearLayoutCompat rootLayout,
            final AppCompatImageView icon,
            final AppCompatImageView secondaryIcon,
            final TextView label,
            @NonNull final TextView value
    ) {

        this.root = rootLayout;
        this.imageIcon = icon;
        this.textValue = value;
    }


    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
