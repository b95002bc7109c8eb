/*
 * Holds the six views of one selectable row in final fields so callers reach them without lookups.
 * The class has no inflate or bind of its own and only stores what its constructor receives, so
 * whoever builds it must already have found every view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;

/**
 * Binding of item_select_auto_analytics, one row of the notification style list: the style's
 * light and dark previews, its radio button and title; the root is the clickable container.
 */
public final class ManageLocationsScreen implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final ShapeableImageView imageLight;
    @NonNull
    public final AppCompatImageView imageDark;
    @NonNull
    public final RadioButton radioButton;
    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final TextView title;

    /**
     * Assigns the arguments in order without checking them. root and container share one type, so
     * passing them in swapped order still compiles and quietly mixes them up.
     */
    public ManageLocationsScreen(@NonNull final ConstraintLayout root, @NonNull final ShapeableImageView imageLight,
                                 @NonNull final AppCompatImageView imageDark, @NonNull final RadioButton radioButton,
                                 @NonNull final ConstraintLayout container, @NonNull final TextView title) {
        this.root = root;
        this.imageLight = imageLight;
        this.imageDark = imageDark;
        this.radioButton = radioButton;
        this.container = container;
        this.title = title;
    }

    /**
     * Returns root, not container, as the view the ViewBinding contract hands to the host.
     */
    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
