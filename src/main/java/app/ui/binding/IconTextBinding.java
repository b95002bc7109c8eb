/*
 * Wraps an icon-and-text row. The constructor receives the icon, label and value views but stores
 * only the root and the value text, so only those two are reachable through the binding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import androidx.viewbinding.ViewBinding;

public final class IconTextBinding implements ViewBinding {
    @NonNull
    public final LinearLayoutCompat root;

    @NonNull
    public final TextView valueText;

    public IconTextBinding(@NonNull LinearLayoutCompat rootView, @NonNull AppCompatImageView iconView, @NonNull TextView labelText, @NonNull TextView valueText) {
        this.root = rootView;
        this.valueText = valueText;
    }

    @NonNull
    @Override
    public View getRoot() {
        return this.root;
    }
}
