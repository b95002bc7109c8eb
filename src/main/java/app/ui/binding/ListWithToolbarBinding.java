/*
 * Groups a ConstraintLayout screen root with its RecyclerView list and its Toolbar, all passed in
 * already looked up. The constructor stores them without checks, and getRoot returns the root for
 * attaching the whole screen.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

public final class ListWithToolbarBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final Toolbar toolbar;

    public ListWithToolbarBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView recyclerView, @NonNull Toolbar toolbar) {
        this.root = rootView;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }

    @NonNull
    @Override
    public View getRoot() {
        return this.root;
    }
}
