/*
 * Holds the three views of a home section's title row, passed in by a caller; no lookup or null
 * check runs here. getRoot returns the LinearLayout root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for header_view, the title row of a home section. HeaderView looks the views up itself
 * and passes them here.
 */
public final class HeaderViewBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final AppCompatImageView btCloseContent;

    @NonNull
    public final TextView btHeaderAction;

    @NonNull
    public final TextView title;

    /**
     * btHeaderAction is a TextView and btCloseContent an image view; both are stored as given,
     * unchecked.
     */
    public HeaderViewBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView btCloseContent, @NonNull TextView btHeaderAction, @NonNull TextView title) {
        this.root = rootView;
        this.btCloseContent = btCloseContent;
        this.btHeaderAction = btHeaderAction;
        this.title = title;
    }

    @NonNull
    @Override
    public View getRoot() {
        return this.root;
    }
}
