/*
 * Inflates the warning dialog's content on its own, with no parent, and binds the box, the list of
 * warnings and the close button. Views are looked up in that order, and the first one not found
 * ends the call with a NullPointerException naming its id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obralix.weather.R;

/**
 * Binding for home_dialog_weather_warning, the weather warning dialog: the box whose width follows
 * the screen, the list of warnings in it and the close button.
 */
public final class WeatherWarningDialogBinding implements ViewBinding {
    @NonNull
    public final FrameLayout root;

    @NonNull
    public final LinearLayout groupLayout;

    @NonNull
    public final LinearLayout layoutWarnings;

    @NonNull
    public final TextView btClose;

    public WeatherWarningDialogBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout groupLayout, @NonNull LinearLayout layoutWarnings, @NonNull TextView btClose) {
        this.root = rootView;
        this.groupLayout = groupLayout;
        this.layoutWarnings = layoutWarnings;
        this.btClose = btClose;
    }

    @NonNull
    public static WeatherWarningDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root's layout_width and layout_height attributes produce no
        // LayoutParams, so whatever hosts this view decides the root's size.
        View rootView = inflater.inflate(R.layout.home_dialog_weather_warning, null, false);
        // id tracks the lookup in progress, so the exception names the first view that is missing.
        int id = R.id.group_layout;
        // Found by id among the root's descendants; the root FrameLayout itself is not searched.
        LinearLayout groupLayout = ViewBindings.findChildViewById(rootView, id);
        if (groupLayout != null) {
            id = R.id.layout_warnings;
            LinearLayout layoutWarnings = ViewBindings.findChildViewById(rootView, id);
            if (layoutWarnings != null) {
                id = R.id.bt_close;
                TextView btClose = ViewBindings.findChildViewById(rootView, id);
                if (btClose != null) {
                    // The root must be a FrameLayout, or the cast throws ClassCastException.
                    return new WeatherWarningDialogBinding((FrameLayout) rootView, groupLayout, layoutWarnings, btClose);
                }
            }
        }
        // Reached from any failed lookup; id then holds the last id tried.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    @Override
    public View getRoot() {
        return this.root;
    }
}
