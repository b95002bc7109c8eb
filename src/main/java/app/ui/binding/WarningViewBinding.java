/*
 * Inflates the home warning banner and binds its icon and text, optionally attaching it to parent.
 * Lookups run icon first, then text, and the first one that returns null ends in a
 * NullPointerException naming that id, so a binding that is returned always has both views. The
 * root LinearLayout is kept as root and returned by getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obralix.weather.R;

/**
 * Binding for home_warning_view, the warning banner of the current conditions: an icon and the
 * rotating warning text.
 */
public final class WarningViewBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final AppCompatImageView warningIcon;

    @NonNull
    public final TextView warningText;

    public WarningViewBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView warningIcon, @NonNull TextView warningText) {
        this.root = rootView;
        this.warningIcon = warningIcon;
        this.warningText = warningText;
    }

    @NonNull
    public static WarningViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated detached even when attachToParent is true; parent only supplies its
        // LayoutParams, and addView below does the attaching.
        View rootView = inflater.inflate(R.layout.home_warning_view, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        // id tracks the lookup in progress, so the exception names the first view that is missing.
        int id = R.id.warning_icon;
        AppCompatImageView warningIcon = ViewBindings.findChildViewById(rootView, id);
        if (warningIcon != null) {
            id = R.id.warning_text;
            TextView warningText = ViewBindings.findChildViewById(rootView, id);
            if (warningText != null) {
                // Casting the root throws ClassCastException if the layout's root is not a
                // LinearLayout.
                return new WarningViewBinding((LinearLayout) rootView, warningIcon, warningText);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    @Override
    public View getRoot() {
        return this.root;
    }
}
