/*
 * Groups the views of one air quality level row under a FrameLayout root: a status card with its
 * icon, plus three texts for name, range and description. Nothing here inflates or finds views.
 * The constructor only stores what it receives and getRoot returns the FrameLayout, so all lookup
 * happens in the code that builds it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

/**
 * One air quality level of item_aqi_level (AqiLevelAdapter looks the views up itself).
 */
public final class ItemAqiLevelBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;
    @NonNull
    public final CardView cardStatus;
    @NonNull
    public final AppCompatImageView ivStatus;
    @NonNull
    public final AppCompatTextView tvDescription;
    @NonNull
    public final AppCompatTextView tvRange;
    @NonNull
    public final AppCompatTextView tvName;

    /**
     * Each reference is stored as passed, and nothing checks that the views share the root.
     */
    public ItemAqiLevelBinding(@NonNull FrameLayout rootView, @NonNull CardView cardStatus, @NonNull AppCompatImageView ivStatus,
                               @NonNull AppCompatTextView tvDescription, @NonNull AppCompatTextView tvRange,
                               @NonNull AppCompatTextView tvName) {
        this.rootView = rootView;
        this.cardStatus = cardStatus;
        this.ivStatus = ivStatus;
        this.tvDescription = tvDescription;
        this.tvRange = tvRange;
        this.tvName = tvName;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }
}
