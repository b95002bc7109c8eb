/*
 * Holds the views of the home detail explanation popup and builds them in inflate, which inflates
 * the layout with no parent and looks up five children through nested null checks. The body
 * container, icon, title, explanation text and ad slot are final fields, set only when all five
 * are found. A missing view leaves the nesting with id naming it, and the throw at the end reports
 * it. getRoot returns the FrameLayout root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obralix.weather.R;

/**
 * Binding for charts_dialog_home_detail, the explanation popup of a home detail tile: the sized
 * dialog body, icon, title, explanation text and the ad slot.
 */
public final class HomeDetailDialogBinding implements ViewBinding {
    @NonNull
    public final FrameLayout root;

    @NonNull
    public final LinearLayout dialogContainer;

    @NonNull
    public final ImageView ivIcon;

    @NonNull
    public final TextView tvSubTitle;

    @NonNull
    public final TextView tvSummary;

    /**
     * An empty FrameLayout slot; this binding only holds it and puts nothing in it.
     */
    @NonNull
    public final FrameLayout adContainer;

    public HomeDetailDialogBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout dialogContainer, @NonNull ImageView ivIcon, @NonNull TextView tvSubTitle, @NonNull TextView tvSummary, @NonNull FrameLayout adContainer) {
        this.root = rootView;
        this.dialogContainer = dialogContainer;
        this.ivIcon = ivIcon;
        this.tvSubTitle = tvSubTitle;
        this.tvSummary = tvSummary;
        this.adContainer = adContainer;
    }

    /**
     * Inflates without a parent; the dialog sets the root as its content view.
     */
    @NonNull
    public static HomeDetailDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, no LayoutParams are made for the root from its XML width and height.
        View rootView = inflater.inflate(R.layout.charts_dialog_home_detail, null, false);
        // id follows the lookup in progress, so the exception names the first missing view.
        int id = R.id.dialog_container;
        // Lookups run in layout order, from container to ad slot, and stop at the first null.
        LinearLayout dialogContainer = ViewBindings.findChildViewById(rootView, id);
        if (dialogContainer != null) {
            id = R.id.iv_icon;
            ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon != null) {
                id = R.id.tv_sub_title;
                TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
                if (tvSubTitle != null) {
                    id = R.id.tv_summary;
                    TextView tvSummary = ViewBindings.findChildViewById(rootView, id);
                    if (tvSummary != null) {
                        id = R.id.ad_container;
                        FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
                        if (adContainer != null) {
                            // Reached only with all five views found; the cast needs the layout's
                            // root element to be a FrameLayout.
                            return new HomeDetailDialogBinding((FrameLayout) rootView, dialogContainer, ivIcon, tvSubTitle, tvSummary, adContainer);
                        }
                    }
                }
            }
        }
        // Thrown only when a lookup returned null; id still holds the id of that lookup.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
