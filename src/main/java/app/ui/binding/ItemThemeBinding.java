/*
 * Inflates one theme row with no parent and exposes the picture, the name and the selection mark.
 * inflate finds the three children in a nested chain and casts the root to RelativeLayout. It
 * builds the binding only when all three are found; otherwise it throws a NullPointerException
 * naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obralix.weather.R;

/**
 * Binding for settings_item_theme: a background theme's picture, name and check mark.
 */
public final class ItemThemeBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout layoutTheme;
    @NonNull
    public final ImageView ivSelect;
    @NonNull
    public final ImageView ivTheme;
    @NonNull
    public final TextView tvName;

    public ItemThemeBinding(@NonNull RelativeLayout layoutTheme, @NonNull ImageView ivSelect, @NonNull ImageView ivTheme,
                            @NonNull TextView tvName) {
        this.layoutTheme = layoutTheme;
        this.ivSelect = ivSelect;
        this.ivTheme = ivTheme;
        this.tvName = tvName;
    }

    @NonNull
    public static ItemThemeBinding inflate(@NonNull LayoutInflater inflater) {
        // Nothing is attached here; the caller adds getRoot to its own container.
        View rootView = inflater.inflate(R.layout.settings_item_theme, null, false);
        int id = R.id.iv_select;
        ImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
        if (ivSelect != null) {
            id = R.id.iv_theme;
            ImageView ivTheme = ViewBindings.findChildViewById(rootView, id);
            if (ivTheme != null) {
                id = R.id.tv_name;
                TextView tvName = ViewBindings.findChildViewById(rootView, id);
                if (tvName != null) {
                    // The root of settings_item_theme must be a RelativeLayout, since getRoot
                    // returns layoutTheme and the cast throws ClassCastException otherwise.
                    return new ItemThemeBinding((RelativeLayout) rootView, ivSelect, ivTheme, tvName);
                }
            }
        }
        // id holds the last id tried, for example iv_theme when iv_select was found but iv_theme
        // was not.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    @Override
    public View getRoot() {
        return layoutTheme;
    }
}
