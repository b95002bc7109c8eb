/*
 * Bundles a LinearLayout root with a title and a subtitle text view; the constructor stores the
 * three references as given, and getRoot exposes the root as a View.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class TitleBinding implements ViewBinding {
    public final TextView textSubtitle;
    public final TextView textTitle;
    public final LinearLayout root;

    public TitleBinding(@NonNull final LinearLayout root, final TextView textTitle, @NonNull final TextView textSubtitle) {
        this.root = root;
        this.textTitle = textTitle;
        this.textSubtitle = textSubtitle;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
