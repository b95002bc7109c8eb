/*
 * Inflates the layout and looks up its one required child, the RecyclerView, a single time, so
 * callers reach both through fields instead of calling findViewById.
 */
package app.work.store;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obralix.weather.R;

/**
 * Binding for settings_theme_style, the background theme grid (ThemeStyleFragment).
 */
public final class StyleFragmentBinding implements ViewBinding {
    @NonNull
    public final FrameLayout root;
    @NonNull
    public final RecyclerView recyclerView;

    public StyleFragmentBinding(@NonNull FrameLayout root, @NonNull RecyclerView recyclerView) {
        this.root = root;
        this.recyclerView = recyclerView;
    }

    @NonNull
    public static StyleFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflated unattached, so the parent's layout params still apply; whether it is
        // attached is decided by the step below.
        View rootView = inflater.inflate(R.layout.settings_theme_style, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(rootView);
        }
        // Checked right after inflation: a layout without recycler_view fails here, naming the
        // missing id, instead of failing later.
        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recycler_view);
        if (recyclerView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.recycler_view)));
        }
        // The cast requires the layout's root to be a FrameLayout.
        return new StyleFragmentBinding((FrameLayout) rootView, recyclerView);
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
