/*
 * A plain holder of three view references that are passed in already found. Nothing here inflates
 * or checks them, and getRoot returns the LinearLayout root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of fragment_notification_layout (NotificationLayoutFragment, which looks the views up
 * itself): the toolbar and the list of notification styles.
 */
public final class ChannelAudioHelper implements ViewBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final Toolbar toolbar;

    /**
     * final on the parameters only prevents reassignment inside the constructor; a null is not
     * rejected.
     */
    public ChannelAudioHelper(@NonNull final LinearLayout root, @NonNull final RecyclerView recyclerView,
                              @NonNull final Toolbar toolbar) {
        this.root = root;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
