/*
 * Pairs the radar layer list with its FrameLayout root. The class has no inflate or bind, so both
 * references come straight from the constructor without any check.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for view_layout_radar, the list of radar layers. RadarLayersView looks the list up itself
 * and passes it here.
 */
public final class RadarLayersBinding implements ViewBinding {
    @NonNull
    public final FrameLayout root;

    @NonNull
    public final RecyclerView rlvItems;

    /**
     * Only stores references. getRoot later returns rootView unchanged, so it must be the list's
     * own FrameLayout root.
     */
    public RadarLayersBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView rlvItems) {
        this.root = rootView;
        this.rlvItems = rlvItems;
    }

    @NonNull
    @Override
    public View getRoot() {
        return this.root;
    }
}
