/*
 * On reset, gives the wrapped view group 20 pixels of top and bottom padding and none at the
 * sides; a null group is ignored.
 */
package ads;

import android.view.ViewGroup;

import ads.nativewrapper.NoOpCallbacks;

public final class PaddingApplier extends NoOpCallbacks {
    public final ViewGroup group;

    public PaddingApplier(ViewGroup group) {
        this.group = group;
    }

    @Override
    public void onReset() {
        ViewGroup group = this.group;
        if (group != null) {
            group.setPadding(0, 20, 0, 20);
        }
    }
}
