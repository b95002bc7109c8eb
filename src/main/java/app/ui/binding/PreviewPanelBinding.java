/*
 * Wraps the preview panel layout, which exposes only its root. inflate therefore creates the view,
 * optionally attaches it and returns at once.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obralix.weather.R;

/**
 * Binding for settings_preview_panel, the panel offering a preview of the full-screen
 * notification; the whole panel is the tap target.
 */
public final class PreviewPanelBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    public PreviewPanelBinding(@NonNull LinearLayout root) {
        this.root = root;
    }

    @NonNull
    public static PreviewPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View rootView = inflater.inflate(R.layout.settings_preview_panel, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(rootView);
        }
        // No child is looked up, so inflate never throws the missing-view exception the other
        // bindings use. The only check is the cast of the root to LinearLayout.
        return new PreviewPanelBinding((LinearLayout) rootView);
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
