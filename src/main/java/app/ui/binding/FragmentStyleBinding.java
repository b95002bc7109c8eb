/*
 * Holds the five views of an icon theme preview, which a caller finds and passes in; with no
 * inflate, this class runs no lookup and no missing-view check. getRoot returns the RelativeLayout
 * root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for fragment_style, the preview of one icon theme (IconSetPreviewFragment looks the
 * views up itself).
 */
public final class FragmentStyleBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout root;
    @NonNull
    public final RecyclerView recycler;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView tvApply;
    @NonNull
    public final TextView tvTitle;

    /**
     * Stores references only; the recycler, toolbar and two TextViews should come from the tree
     * under root for getRoot to show them.
     */
    public FragmentStyleBinding(@NonNull RelativeLayout root, @NonNull RecyclerView recycler, @NonNull Toolbar toolbar,
                                @NonNull TextView tvApply, @NonNull TextView tvTitle) {
        this.root = root;
        this.recycler = recycler;
        this.toolbar = toolbar;
        this.tvApply = tvApply;
        this.tvTitle = tvTitle;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
