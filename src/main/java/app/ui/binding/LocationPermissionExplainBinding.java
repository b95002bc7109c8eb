/*
 * Holds the location permission dialog's views under a LinearLayout root: a container and two
 * action texts. It has no inflate or bind method. The constructor stores what it is given, and
 * getRoot returns root for the dialog to show.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for dialog_location_permission_explain (LocationPermissionExplainView looks the views up
 * itself): the allow and the choose-manually actions.
 */
public final class LocationPermissionExplainBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final AppCompatTextView allowButton;
    @NonNull
    public final TextView manualButton;

    /**
     * root and container are separate arguments of the same type, so swapping them compiles but
     * makes getRoot return the container.
     */
    public LocationPermissionExplainBinding(@NonNull LinearLayout root, @NonNull LinearLayout container,
                                            @NonNull AppCompatTextView allowButton, @NonNull TextView manualButton) {
        this.root = root;
        this.container = container;
        this.allowButton = allowButton;
        this.manualButton = manualButton;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
