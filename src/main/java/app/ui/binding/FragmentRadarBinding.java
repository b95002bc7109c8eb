/*
 * Holds the radar screen's views and builds them in inflate, which inflates fragment_radar and
 * looks up fifteen children by id. Each lookup has its own null check that throws at once, so
 * lookups run in a fixed order and stop at the first missing view. The first three results are
 * grouped into a ToolbarLayout holder, built only after every lookup has succeeded. The finished
 * binding has only final, non-null fields, and getRoot returns the FrameLayout root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obralix.weather.R;

/**
 * Binding for fragment_radar, the weather radar: toolbar, web map container, location and layer
 * titles, reload prompt, the animation controls and the map buttons.
 */
public final class FragmentRadarBinding implements ViewBinding {
    @NonNull
    public final FrameLayout root;

    /**
     * A holder of three views, not a view itself; its views are looked up from the root like every
     * other field, not from toolbarContainer.
     */
    @NonNull
    public final ToolbarLayout toolbarLayout;

    @NonNull
    public final FrameLayout webViewContainer;

    /**
     * Two separate ProgressBar fields exist: this one comes from radar_progress_bar and
     * progressView from progress_view, so they can't stand in for each other.
     */
    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView tvLocation;

    @NonNull
    public final TextView tvLayerTitle;

    @NonNull
    public final TextView tvReloadNow;

    @NonNull
    public final LinearLayout controlsLayout;

    /**
     * Several fields share AppCompatImageView as their type, so their order in the constructor
     * call is the only thing tying each to its id.
     */
    @NonNull
    public final AppCompatImageView playStopView;

    @NonNull
    public final ProgressBar progressView;

    @NonNull
    public final AppCompatImageView legendView;

    @NonNull
    public final LinearLayout llButtons;

    @NonNull
    public final AppCompatImageView ivToggleControls;

    @NonNull
    public final AppCompatImageView ivCurrentLocation;

    @NonNull
    public final AppCompatImageView ivLayers;

    /** The toolbar row, shown only when the radar is a screen of its own. */
    public static final class ToolbarLayout {
        @NonNull
        public final LinearLayout toolbarContainer;

        @NonNull
        public final Toolbar toolbar;

        @NonNull
        public final TextView tvTitle;

        /**
         * Copies the three references unchecked; inflate builds it only from views already found
         * non-null.
         */
        public ToolbarLayout(@NonNull LinearLayout toolbarContainer, @NonNull Toolbar toolbar, @NonNull TextView tvTitle) {
            this.toolbarContainer = toolbarContainer;
            this.toolbar = toolbar;
            this.tvTitle = tvTitle;
        }
    }

    /**
     * Parameter order must match the call at the end of inflate. Two ProgressBars, several
     * TextViews and four AppCompatImageViews share types, so a swapped argument still compiles and
     * quietly binds the wrong view.
     */
    public FragmentRadarBinding(@NonNull FrameLayout rootView, @NonNull ToolbarLayout toolbarLayout, @NonNull FrameLayout webViewContainer, @NonNull ProgressBar progressBar, @NonNull TextView tvLocation, @NonNull TextView tvLayerTitle, @NonNull TextView tvReloadNow, @NonNull LinearLayout controlsLayout, @NonNull AppCompatImageView playStopView, @NonNull ProgressBar progressView, @NonNull AppCompatImageView legendView, @NonNull LinearLayout llButtons, @NonNull AppCompatImageView ivToggleControls, @NonNull AppCompatImageView ivCurrentLocation, @NonNull AppCompatImageView ivLayers) {
        this.root = rootView;
        this.toolbarLayout = toolbarLayout;
        this.webViewContainer = webViewContainer;
        this.progressBar = progressBar;
        this.tvLocation = tvLocation;
        this.tvLayerTitle = tvLayerTitle;
        this.tvReloadNow = tvReloadNow;
        this.controlsLayout = controlsLayout;
        this.playStopView = playStopView;
        this.progressView = progressView;
        this.legendView = legendView;
        this.llButtons = llButtons;
        this.ivToggleControls = ivToggleControls;
        this.ivCurrentLocation = ivCurrentLocation;
        this.ivLayers = ivLayers;
    }

    @NonNull
    public static FragmentRadarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated against parent for its LayoutParams but not attached; the add below happens
        // only on request.
        View root = inflater.inflate(R.layout.fragment_radar, parent, false);
        // attachToParent true requires a non-null parent, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        // id tracks the lookup in progress, so the exception names the first view that is missing.
        int id;
        // The three toolbar views are looked up first; they become the ToolbarLayout only in the
        // return statement.
        id = R.id.radar_toolbar_container;
        LinearLayout toolbarContainer = ViewBindings.findChildViewById(root, id);
        if (toolbarContainer == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        id = R.id.radar_toolbar;
        Toolbar toolbar = ViewBindings.findChildViewById(root, id);
        if (toolbar == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        id = R.id.radar_tv_title;
        TextView tvTitle = ViewBindings.findChildViewById(root, id);
        if (tvTitle == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        // The map container is a FrameLayout found like the rest; this binding puts nothing into
        // it.
        id = R.id.web_view_container;
        FrameLayout webViewContainer = ViewBindings.findChildViewById(root, id);
        if (webViewContainer == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        id = R.id.radar_progress_bar;
        ProgressBar progressBar = ViewBindings.findChildViewById(root, id);
        if (progressBar == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        id = R.id.tv_location;
        TextView tvLocation = ViewBindings.findChildViewById(root, id);
        if (tvLocation == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        id = R.id.tv_layer_title;
        TextView tvLayerTitle = ViewBindings.findChildViewById(root, id);
        if (tvLayerTitle == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        id = R.id.tv_reload_now;
        TextView tvReloadNow = ViewBindings.findChildViewById(root, id);
        if (tvReloadNow == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        id = R.id.controls_layout;
        LinearLayout controlsLayout = ViewBindings.findChildViewById(root, id);
        if (controlsLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        // The animation controls follow: play/stop image, progress bar and legend image, each
        // checked on its own.
        id = R.id.play_stop_view;
        AppCompatImageView playStopView = ViewBindings.findChildViewById(root, id);
        if (playStopView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        id = R.id.progress_view;
        ProgressBar progressView = ViewBindings.findChildViewById(root, id);
        if (progressView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        id = R.id.legend_view;
        AppCompatImageView legendView = ViewBindings.findChildViewById(root, id);
        if (legendView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        // The button strip and its three image buttons come last in the lookup order.
        id = R.id.ll_buttons;
        LinearLayout llButtons = ViewBindings.findChildViewById(root, id);
        if (llButtons == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        id = R.id.iv_toggle_controls;
        AppCompatImageView ivToggleControls = ViewBindings.findChildViewById(root, id);
        if (ivToggleControls == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        // The id here is iv_radar_current_location, while the field is named ivCurrentLocation; a
        // change to the id must be made here, not guessed from the field name.
        id = R.id.iv_radar_current_location;
        AppCompatImageView ivCurrentLocation = ViewBindings.findChildViewById(root, id);
        if (ivCurrentLocation == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        id = R.id.iv_layers;
        AppCompatImageView ivLayers = ViewBindings.findChildViewById(root, id);
        if (ivLayers == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        // Reached only when all fifteen lookups succeeded, so no partial ToolbarLayout is ever
        // built; the root cast needs the layout's root element to be a FrameLayout.
        return new FragmentRadarBinding((FrameLayout) root, new ToolbarLayout(toolbarContainer, toolbar, tvTitle), webViewContainer, progressBar, tvLocation, tvLayerTitle, tvReloadNow, controlsLayout, playStopView, progressView, legendView, llButtons, ivToggleControls, ivCurrentLocation, ivLayers);
    }

    @NonNull
    @Override
    public View getRoot() {
        return this.root;
    }
}
