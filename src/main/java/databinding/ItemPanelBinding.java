/*
 * Holds the views of one forecast list row, as handed to the constructor; nothing here inflates or
 * finds them.
 */
package databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for item_forecast, one row of a chart series shown as a list (ForecastAdapter): the
 * icon, date, day and status texts and the divider below. The adapter looks the views up itself.
 */
public final class ItemPanelBinding implements ViewBinding {
    /**
     * Returned by getRoot as the row's top view.
     */
    @NonNull
    public final RelativeLayout root;

    @NonNull
    public final AppCompatImageView iconView;

    @NonNull
    public final AppCompatTextView dateView;

    @NonNull
    public final AppCompatTextView dayView;

    @NonNull
    public final AppCompatTextView statusView;

    /**
     * A plain View, since the divider only draws a line.
     */
    @NonNull
    public final View dividerView;

    /**
     * Only stores the given views in their fields; nothing is checked or looked up.
     */
    public ItemPanelBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatImageView iconView, @NonNull AppCompatTextView dateView, @NonNull AppCompatTextView dayView, @NonNull AppCompatTextView statusView, @NonNull View dividerView) {
        this.root = rootView;
        this.iconView = iconView;
        this.dateView = dateView;
        this.dayView = dayView;
        this.statusView = statusView;
        this.dividerView = dividerView;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
