/*
 * Holds a title row: a RelativeLayout root, an inner RelativeLayout container and an
 * AppCompatTextView title. The root and the container are kept as separate fields, and getRoot
 * returns the root, never the container.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.viewbinding.ViewBinding;

public final class TitleRowBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout root;

    @NonNull
    public final RelativeLayout container;

    @NonNull
    public final AppCompatTextView titleText;

    public TitleRowBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout container, @NonNull AppCompatTextView titleText) {
        this.root = rootView;
        this.container = container;
        this.titleText = titleText;
    }

    @NonNull
    @Override
    public View getRoot() {
        return this.root;
    }
}
