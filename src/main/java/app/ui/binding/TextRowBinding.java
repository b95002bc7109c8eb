/*
 * Pairs a LinearLayout row with its single title TextView. The constructor stores the views
 * already found, and getRoot hands back the row for adding to a parent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

public final class TextRowBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final TextView titleText;

    public TextRowBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText) {
        this.root = rootView;
        this.titleText = titleText;
    }

    @NonNull
    @Override
    public View getRoot() {
        return this.root;
    }
}
