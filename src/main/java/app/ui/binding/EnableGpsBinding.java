/*
 * Holds the views of the GPS prompt, either handed to the constructor by a caller or found by
 * inflate, which inflates the layout with no parent and looks up six children by id. Every field
 * is final and non-null, so a binding exists only once all six views have been found. getRoot
 * returns the LinearLayout root for whatever shows the prompt.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obralix.weather.R;

/**
 * Binding for settings_enable_gps: the question, its message, the "don't show again" box, the
 * close icon and the enable button with its arrow.
 */
public final class EnableGpsBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final ImageView arrowView;
    @NonNull
    public final CheckBox chkNeverShowAgain;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final AppCompatTextView subtitleText;
    @NonNull
    public final AppCompatTextView titleText;
    @NonNull
    public final AppCompatTextView valueText;

    /**
     * Stores the given references as they are, with no check, so a direct caller must pass views
     * from one inflated tree whose root is rootView.
     */
    public EnableGpsBinding(@NonNull LinearLayout rootView, @NonNull ImageView arrowView, @NonNull CheckBox chkNeverShowAgain,
                            @NonNull ImageView iconView, @NonNull AppCompatTextView subtitleText,
                            @NonNull AppCompatTextView titleText, @NonNull AppCompatTextView valueText) {
        this.rootView = rootView;
        this.arrowView = arrowView;
        this.chkNeverShowAgain = chkNeverShowAgain;
        this.iconView = iconView;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
        this.valueText = valueText;
    }

    @NonNull
    public static EnableGpsBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and attach false, no LayoutParams are built for the root from its XML
        // size, and the caller decides where the root goes.
        View root = inflater.inflate(R.layout.settings_enable_gps, null, false);
        // id is reassigned before each lookup, so a null result falls out of the nested ifs with
        // id still naming that view. For example, if the arrow is found but chk_never_show_again
        // is not, the throw below names chk_never_show_again.
        int id = R.id.gps_arrow_view;
        ImageView arrowView = ViewBindings.findChildViewById(root, id);
        if (arrowView != null) {
            id = R.id.chk_never_show_again;
            CheckBox chkNeverShowAgain = ViewBindings.findChildViewById(root, id);
            if (chkNeverShowAgain != null) {
                id = R.id.gps_icon_view;
                ImageView iconView = ViewBindings.findChildViewById(root, id);
                if (iconView != null) {
                    id = R.id.gps_subtitle_text;
                    AppCompatTextView subtitleText = ViewBindings.findChildViewById(root, id);
                    if (subtitleText != null) {
                        id = R.id.gps_title_text;
                        AppCompatTextView titleText = ViewBindings.findChildViewById(root, id);
                        if (titleText != null) {
                            id = R.id.gps_value_text;
                            AppCompatTextView valueText = ViewBindings.findChildViewById(root, id);
                            if (valueText != null) {
                                // The cast needs the layout's root element to be a LinearLayout;
                                // any other root type fails here with ClassCastException, not the
                                // missing-view error.
                                return new EnableGpsBinding((LinearLayout) root, arrowView, chkNeverShowAgain, iconView,
                                        subtitleText, titleText, valueText);
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the six lookups returned null; later views are never looked up.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }
}
