/*
 * Holds the clock row's root and its two text views for a caller that has already found them. The
 * constructor stores them without checks, and getRoot returns the row.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of the clock row of the weather lock screen (id included_summary in swipe_item): the
 * time and, in 12-hour format, its AM/PM marker. SwipeItemBinding looks the views up.
 */
public final class DetailRowBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final TextView tvTime;
    @NonNull
    public final TextView tvAmPm;

    public DetailRowBinding(@NonNull final LinearLayout root, @NonNull final TextView tvTime, @NonNull final TextView tvAmPm) {
        this.root = root;
        this.tvTime = tvTime;
        this.tvAmPm = tvAmPm;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
