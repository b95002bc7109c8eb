/*
 * Holds typed references to the home layout's views, found once when the layout is bound. inflate
 * creates the view tree and passes it to bind, which looks up each child by id and throws if any
 * is absent, so every field is non-null afterwards. getRoot hands the top FrameLayout to whoever
 * hosts the screen.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import app.home.customview.HomeTabsView;
import app.home.customview.HomeToolbarView;
import com.obralix.weather.R;
import com.weathertheme.theme.customview.themeview.ThemeBackgroundView;

/**
 * Binding for fragment_home, the home screen: theme background, toolbar, top content, tabs, the
 * pager of home pages inside the pull-to-refresh layout and the empty-data message.
 */
public final class FragmentHomeBinding implements ViewBinding {
    /**
     * The layout's top view, the same object getRoot returns.
     */
    @NonNull
    public final FrameLayout root;

    @NonNull
    public final ThemeBackgroundView themeBackground;

    @NonNull
    public final HomeToolbarView toolbar;

    @NonNull
    public final LinearLayout layoutTopContent;

    @NonNull
    public final TextView tvLockScreen;

    @NonNull
    public final AppCompatImageView ivGiftAds;

    @NonNull
    public final AppCompatImageView ivThemes;

    @NonNull
    public final FrameLayout warningLayout;

    @NonNull
    public final HomeTabsView layoutTabs;

    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;

    @NonNull
    public final ViewPager2 viewPager;

    @NonNull
    public final LinearLayout llEmptyData;

    @NonNull
    public final TextView emptyMessageText;

    @NonNull
    public final TextView tvAddLocation;

    /**
     * Takes views already found by bind; nothing here checks them, so any other caller must pass
     * the matching views itself.
     */
    public FragmentHomeBinding(@NonNull FrameLayout rootView, @NonNull ThemeBackgroundView themeBackground, @NonNull HomeToolbarView toolbar, @NonNull LinearLayout layoutTopContent, @NonNull TextView tvLockScreen, @NonNull AppCompatImageView ivGiftAds, @NonNull AppCompatImageView ivThemes, @NonNull FrameLayout warningLayout, @NonNull HomeTabsView layoutTabs, @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull ViewPager2 viewPager, @NonNull LinearLayout llEmptyData, @NonNull TextView emptyMessageText, @NonNull TextView tvAddLocation) {
        this.root = rootView;
        this.themeBackground = themeBackground;
        this.toolbar = toolbar;
        this.layoutTopContent = layoutTopContent;
        this.tvLockScreen = tvLockScreen;
        this.ivGiftAds = ivGiftAds;
        this.ivThemes = ivThemes;
        this.warningLayout = warningLayout;
        this.layoutTabs = layoutTabs;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.viewPager = viewPager;
        this.llEmptyData = llEmptyData;
        this.emptyMessageText = emptyMessageText;
        this.tvAddLocation = tvAddLocation;
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false lets the parent's layout params apply without adding
        // the view yet; it is added below only on request.
        View rootView = inflater.inflate(R.layout.fragment_home, parent, false);
        // parent must be non-null when attachToParent is true, since addView is called on it.
        if (attachToParent) {
            // addView appends the root as the parent's last child.
            parent.addView(rootView);
        }
        // Every lookup happens in bind, so inflate and a direct bind give the same checks.
        return bind(rootView);
    }

    @NonNull
    public static FragmentHomeBinding bind(@NonNull View rootView) {
        // id tracks the lookup in progress, so the exception names the first view that is missing.
        int id;
        // findChildViewById searches the views below rootView for the id, and rootView itself is
        // never matched.
        id = R.id.theme_background;
        ThemeBackgroundView themeBackground = ViewBindings.findChildViewById(rootView, id);
        if (themeBackground == null) {
            // getResourceName turns the id into its package:id/name form for the message.
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.toolbar;
        HomeToolbarView toolbar = ViewBindings.findChildViewById(rootView, id);
        if (toolbar == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.layout_top_content;
        LinearLayout layoutTopContent = ViewBindings.findChildViewById(rootView, id);
        if (layoutTopContent == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.tv_lock_screen;
        TextView tvLockScreen = ViewBindings.findChildViewById(rootView, id);
        if (tvLockScreen == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // Every view here is required, so each must exist in every configuration of fragment_home.
        id = R.id.iv_gift_ads;
        AppCompatImageView ivGiftAds = ViewBindings.findChildViewById(rootView, id);
        if (ivGiftAds == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.iv_themes;
        AppCompatImageView ivThemes = ViewBindings.findChildViewById(rootView, id);
        if (ivThemes == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.warning_layout;
        FrameLayout warningLayout = ViewBindings.findChildViewById(rootView, id);
        if (warningLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.layout_tabs;
        HomeTabsView layoutTabs = ViewBindings.findChildViewById(rootView, id);
        if (layoutTabs == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.swipe_refresh_layout;
        SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
        if (swipeRefreshLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // The search covers the whole tree below the root, so the pager needs no lookup through
        // the view that contains it.
        id = R.id.view_pager;
        ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
        if (viewPager == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // The empty-data views are bound like the rest, so they must exist even while data is
        // shown.
        id = R.id.ll_empty_data;
        LinearLayout llEmptyData = ViewBindings.findChildViewById(rootView, id);
        if (llEmptyData == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.empty_message_text;
        TextView emptyMessageText = ViewBindings.findChildViewById(rootView, id);
        if (emptyMessageText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.tv_add_location;
        TextView tvAddLocation = ViewBindings.findChildViewById(rootView, id);
        if (tvAddLocation == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // The cast expects fragment_home's root to be a FrameLayout; any other root type throws
        // ClassCastException here, after all lookups have passed.
        return new FragmentHomeBinding((FrameLayout) rootView, themeBackground, toolbar, layoutTopContent, tvLockScreen, ivGiftAds, ivThemes, warningLayout, layoutTabs, swipeRefreshLayout, viewPager, llEmptyData, emptyMessageText, tvAddLocation);
    }

    @NonNull
    @Override
    public View getRoot() {
        // Returns the stored root, typed as View for the ViewBinding interface.
        return this.root;
    }
}
