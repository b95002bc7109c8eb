/*
 * Binds the header view of the main content, exposing the app icon and the animated status text
 * under a LinearLayout root. bind finds the two children in order and builds the binding only when
 * both exist. MainContentBinding.bind calls it with the main_header child.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obralix.weather.R;
import com.obralix.weather.utils.dotanimatetext.TextAndAnimationView;

/**
 * The header of MainActivity's content: the app icon that animates and the status text shown
 * while the current place is detected.
 */
public final class MainHeaderBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final AppCompatImageView ivIcon;

    /**
     * Found by id and stored as is; its text and animation are driven by callers.
     */
    @NonNull
    public final TextAndAnimationView textAnimationView;

    public MainHeaderBinding(@NonNull LinearLayout root, @NonNull AppCompatImageView ivIcon,
            @NonNull TextAndAnimationView textAnimationView) {
        this.root = root;
        this.ivIcon = ivIcon;
        this.textAnimationView = textAnimationView;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }

    /**
     * Throws a NullPointerException naming iv_icon or text_animation_view, whichever is missing
     * first. It throws ClassCastException if the header root is not a LinearLayout.
     */
    @NonNull
    public static MainHeaderBinding bind(@NonNull View rootView) {
        int id = R.id.iv_icon;
        AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
        if (ivIcon != null) {
            id = R.id.text_animation_view;
            TextAndAnimationView textAnimationView = ViewBindings.findChildViewById(rootView, id);
            if (textAnimationView != null) {
                return new MainHeaderBinding((LinearLayout) rootView, ivIcon, textAnimationView);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
