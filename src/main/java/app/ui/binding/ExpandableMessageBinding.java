/*
 * Holds the views of one expandable warning item and builds them in inflate, which inflates the
 * layout, looks up ten children from a fixed id array and casts each to its field type. The lookup
 * stops at the first missing id and throws, so a binding exists only with every view present. The
 * header, preview, full message block, more button and chart link are all separate final fields.
 * getRoot returns the LinearLayout root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obralix.weather.R;

/**
 * Binding for home_item_expandable_message, one warning of the weather warning dialog: the header
 * with the warning's icon, title and the open/close arrow (icon), the preview, the whole message
 * (tvOriginal in layoutOriginMsg) behind btMore, and viewChart, the link to the detail.
 */
public final class ExpandableMessageBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final LinearLayout layoutHeader;

    @NonNull
    public final ImageView ivType;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final ImageView icon;

    /**
     * Typed as plain View, so the divider can be any kind of view in the layout without a cast.
     */
    @NonNull
    public final View viewDivider;

    @NonNull
    public final TextView tvTextPreview;

    @NonNull
    public final LinearLayout layoutOriginMsg;

    @NonNull
    public final TextView tvOriginal;

    @NonNull
    public final TextView btMore;

    @NonNull
    public final TextView viewChart;

    public ExpandableMessageBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layoutHeader, @NonNull ImageView ivType, @NonNull TextView tvTitle, @NonNull ImageView icon, @NonNull View viewDivider, @NonNull TextView tvTextPreview, @NonNull LinearLayout layoutOriginMsg, @NonNull TextView tvOriginal, @NonNull TextView btMore, @NonNull TextView viewChart) {
        this.root = rootView;
        this.layoutHeader = layoutHeader;
        this.ivType = ivType;
        this.tvTitle = tvTitle;
        this.icon = icon;
        this.viewDivider = viewDivider;
        this.tvTextPreview = tvTextPreview;
        this.layoutOriginMsg = layoutOriginMsg;
        this.tvOriginal = tvOriginal;
        this.btMore = btMore;
        this.viewChart = viewChart;
    }

    @NonNull
    public static ExpandableMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the root take LayoutParams suited to it, while attach false defers
        // the add; attachToParent true requires a non-null parent, since addView is called on it.
        View rootView = inflater.inflate(R.layout.home_item_expandable_message, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        // ids in layout order; the first one not found is named in the exception.
        int[] ids = {R.id.layout_header, R.id.iv_type, R.id.tv_title, R.id.icon, R.id.view_divider, R.id.tv_text_preview,
                R.id.layout_origin_msg, R.id.tv_original, R.id.bt_more, R.id.view_chart};
        // views[i] holds the result for ids[i], so the constructor call below depends on the two
        // arrays keeping the same order.
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            // Throws at the first null, so later ids are never looked up; with tv_title absent, i
            // is 2 and the message names tv_title.
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ids[i])));
            }
        }
        // The casts are tied to positions in ids: index 0 is layout_header as a LinearLayout,
        // index 4 is view_divider left as a View. Reordering ids without these casts gives a
        // ClassCastException or binds views to the wrong fields.
        return new ExpandableMessageBinding((LinearLayout) rootView, (LinearLayout) views[0], (ImageView) views[1], (TextView) views[2],
                (ImageView) views[3], views[4], (TextView) views[5], (LinearLayout) views[6], (TextView) views[7], (TextView) views[8],
                (TextView) views[9]);
    }

    @NonNull
    @Override
    public View getRoot() {
        return this.root;
    }
}
