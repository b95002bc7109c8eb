/*
 * Holds the views of one widget list item in a single binding object, built only from views passed
 * in, with nothing checked or looked up here.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for widget_item (WidgetAdapter, which looks the views up itself): a widget preview and
 * its name. The root is also the clickable item, so it is held twice.
 */
public final class WidgetItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    /**
     * Expected to be the same ConstraintLayout as root; the constructor stores both arguments as
     * given and does not compare them.
     */
    @NonNull
    public final ConstraintLayout clWidgetItem;

    @NonNull
    public final AppCompatImageView ivWidget;

    @NonNull
    public final TextView tvWidgetName;

    public WidgetItemBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clWidgetItem, @NonNull AppCompatImageView ivWidget, @NonNull TextView tvWidgetName) {
        this.root = rootView;
        this.clWidgetItem = clWidgetItem;
        this.ivWidget = ivWidget;
        this.tvWidgetName = tvWidgetName;
    }

    @NonNull
    @Override
    public View getRoot() {
        return this.root;
    }
}
