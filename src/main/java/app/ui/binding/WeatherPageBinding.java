/*
 * Binds a weather page that has already been inflated, checking each required view in turn and
 * throwing a NullPointerException named after the first id that is absent. bind does not inflate,
 * so the caller can inflate the layout on any thread and then hand the root here. The resulting
 * fields are the handles the page code works through: the refresh and scroll views around the
 * content, and the error, loading and data views. Built through bind, llEmptyData and errorLayout
 * always hold the same view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.home.customview.HomeToolbarView;
import com.obralix.weather.R;

/**
 * Binding for fragment_weather_page, one weather page of the home pager: toolbar, the scrolling
 * container that receives the sections inside the pull-to-refresh layout, and the empty, error and
 * loading states. WeatherPageFragment inflates the layout off the main thread and binds it here.
 */
public final class WeatherPageBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final HomeToolbarView toolbar;

    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final RelativeLayout layoutContainer;

    /**
     * Set by bind to the same LinearLayout as errorLayout, so hiding one hides the other; the
     * constructor itself accepts two different views.
     */
    @NonNull
    public final LinearLayout llEmptyData;

    @NonNull
    public final LinearLayout errorLayout;

    @NonNull
    public final TextView errorMessageView;

    @NonNull
    public final ProgressBar loadingView;

    /**
     * A ConstraintLayout Group: setting its visibility applies to every view it references, so one
     * call shows or hides the weather data views together.
     */
    @NonNull
    public final Group groupWeatherData;

    /**
     * Assigns every argument unchanged; the parameter order matches the call at the end of bind,
     * where llEmptyData comes before errorLayout.
     */
    public WeatherPageBinding(@NonNull ConstraintLayout rootView, @NonNull HomeToolbarView toolbar, @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull NestedScrollView scrollView, @NonNull LinearLayout contentLayout, @NonNull RelativeLayout layoutContainer, @NonNull LinearLayout llEmptyData, @NonNull LinearLayout errorLayout, @NonNull TextView errorMessageView, @NonNull ProgressBar loadingView, @NonNull Group groupWeatherData) {
        this.root = rootView;
        this.toolbar = toolbar;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.scrollView = scrollView;
        this.contentLayout = contentLayout;
        this.layoutContainer = layoutContainer;
        this.llEmptyData = llEmptyData;
        this.errorLayout = errorLayout;
        this.errorMessageView = errorMessageView;
        this.loadingView = loadingView;
        this.groupWeatherData = groupWeatherData;
    }

    /**
     * Lookups run in field order and each failure throws at once, so once one view is absent the
     * later ones are never looked up.
     */
    @NonNull
    public static WeatherPageBinding bind(@NonNull View rootView) {
        // id tracks the lookup in progress, so the exception names the first view that is missing.
        int id;
        // findChildViewById returns null when rootView is not a ViewGroup, so passing a leaf view
        // fails here at the toolbar.
        id = R.id.toolbar;
        HomeToolbarView toolbar = ViewBindings.findChildViewById(rootView, id);
        if (toolbar == null) {
            // getResourceName gives the full package:type/name form of the id, so the message
            // points at the exact layout entry.
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.swipe_refresh_layout;
        SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
        if (swipeRefreshLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.scroll_view;
        NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
        if (scrollView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.content_layout;
        LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
        if (contentLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.layout_container;
        RelativeLayout layoutContainer = ViewBindings.findChildViewById(rootView, id);
        if (layoutContainer == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.error_layout;
        LinearLayout errorLayout = ViewBindings.findChildViewById(rootView, id);
        if (errorLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // The view that a failed load shows is the one that arriving weather hides.
        LinearLayout llEmptyData = errorLayout;
        id = R.id.error_message_view;
        TextView errorMessageView = ViewBindings.findChildViewById(rootView, id);
        if (errorMessageView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.loading_view;
        ProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
        if (loadingView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.group_weather_data;
        // A Group is itself a view in the hierarchy, so it is found by id like any other child.
        Group groupWeatherData = ViewBindings.findChildViewById(rootView, id);
        if (groupWeatherData == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // The root must be a ConstraintLayout; any other root type throws ClassCastException only
        // after all lookups have passed.
        return new WeatherPageBinding((ConstraintLayout) rootView, toolbar, swipeRefreshLayout, scrollView, contentLayout, layoutContainer, llEmptyData, errorLayout, errorMessageView, loadingView, groupWeatherData);
    }

    @NonNull
    @Override
    public View getRoot() {
        return this.root;
    }
}
