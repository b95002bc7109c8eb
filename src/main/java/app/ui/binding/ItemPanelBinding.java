/*
 * Holds the views of one row in the customize-home list under a LinearLayoutCompat root: an icon,
 * a touch area, a background layer and the title. No inflate or bind is defined, so the
 * constructor receives views found elsewhere and getRoot returns root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for item_home_layout, one row of the customize-home list: the visibility icon, the drag
 * handle, the row background and the section title. The root is also the row content.
 */
public final class ItemPanelBinding implements ViewBinding {
    @NonNull
    public final LinearLayoutCompat root;

    @NonNull
    public final AppCompatImageView icon;

    @NonNull
    public final AppCompatImageView touchArea;

    @NonNull
    public final LinearLayoutCompat content;

    @NonNull
    public final LinearLayoutCompat background;

    @NonNull
    public final TextView title;

    /**
     * content is a separate argument and may be the same object as rootView, in which case both
     * fields point at one view.
     */
    public ItemPanelBinding(@NonNull LinearLayoutCompat rootView, @NonNull AppCompatImageView icon, @NonNull AppCompatImageView touchArea, @NonNull LinearLayoutCompat content, @NonNull LinearLayoutCompat background, @NonNull TextView title) {
        this.root = rootView;
        this.icon = icon;
        this.touchArea = touchArea;
        this.content = content;
        this.background = background;
        this.title = title;
    }

    @NonNull
    @Override
    public View getRoot() {
        return this.root;
    }
}
