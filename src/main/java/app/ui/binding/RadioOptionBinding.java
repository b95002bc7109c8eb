/*
 * Holds a radio option row: the outer LinearLayout root, an inner LinearLayout container, the
 * RadioButton and its label. The constructor only stores views the caller has already found, and
 * getRoot returns the outer root, not the inner container.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

public final class RadioOptionBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final RadioButton radioButton;

    @NonNull
    public final TextView labelText;

    public RadioOptionBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container, @NonNull RadioButton radioButton, @NonNull TextView labelText) {
        this.root = rootView;
        this.container = container;
        this.radioButton = radioButton;
        this.labelText = labelText;
    }

    @NonNull
    @Override
    public View getRoot() {
        return this.root;
    }
}
