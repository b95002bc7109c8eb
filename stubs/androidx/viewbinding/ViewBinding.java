// Stand-in for androidx.viewbinding.ViewBinding (the view binding runtime of the Android Gradle
// plugin), which no served repository carries: the app's hand-written bindings implement it.
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

/** A class holding the views of one layout; its root is the layout's outermost view. */
public interface ViewBinding {
    /** Returns the outermost view of the bound layout. */
    @NonNull
    View getRoot();
}
