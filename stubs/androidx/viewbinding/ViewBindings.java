// Stand-in for androidx.viewbinding.ViewBindings (the view binding runtime of the Android Gradle
// plugin), which no served repository carries: the bindings use it to look up their views.
package androidx.viewbinding;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;

/** Lookups used by view bindings. */
public final class ViewBindings {

    private ViewBindings() {
    }

    /**
     * Returns the view with the given id below rootView (rootView itself is not matched), or null
     * when rootView holds no children or none of its descendants has that id.
     */
    @Nullable
    @SuppressWarnings("unchecked")
    public static <T extends View> T findChildViewById(View rootView, @IdRes int id) {
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) rootView;
        for (int i = 0; i < group.getChildCount(); i++) {
            View found = group.getChildAt(i).findViewById(id);
            if (found != null) {
                return (T) found;
            }
        }
        return null;
    }
}
