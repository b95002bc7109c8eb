/*
 * Inflates and binds the main weather screen. inflate creates the layout under an optional parent,
 * then looks up the required children in a fixed nested order, recording each id before its lookup
 * so a failure names it. The current conditions view is wrapped in a CurrentConditionBinding as
 * soon as it is found. headerContainer is looked up without a check and may be null. On success,
 * the root and contentLayout fields refer to the same ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.obralix.weather.ui.custom.OnlyVerticalSwipeRefreshLayout;
import com.obralix.weather.ui.view.TimelineView;
import com.weathertheme.theme.customview.themeview.ThemeBackgroundView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class WeatherMainBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ConstraintLayout contentLayout;

    /**
     * Null when the inflated layout has no view with this id; callers must check it before use.
     */
    @Nullable
    public final FrameLayout headerContainer;

    @NonNull
    public final FrameLayout contentContainer;

    @NonNull
    public final CurrentConditionBinding currentCondition;

    @NonNull
    public final ThemeBackgroundView backgroundView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final OnlyVerticalSwipeRefreshLayout swipeRefreshLayout;

    @NonNull
    public final TextView messageText;

    @NonNull
    public final TimelineView timelineView;

    @NonNull
    public final FrameLayout bottomContainer;

    public WeatherMainBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout contentLayout, @Nullable FrameLayout headerContainer, @NonNull FrameLayout contentContainer, @NonNull CurrentConditionBinding currentCondition, @NonNull ThemeBackgroundView backgroundView, @NonNull RecyclerView recyclerView, @NonNull OnlyVerticalSwipeRefreshLayout swipeRefreshLayout, @NonNull TextView messageText, @NonNull TimelineView timelineView, @NonNull FrameLayout bottomContainer) {
        this.root = rootView;
        this.contentLayout = contentLayout;
        this.headerContainer = headerContainer;
        this.contentContainer = contentContainer;
        this.currentCondition = currentCondition;
        this.backgroundView = backgroundView;
        this.recyclerView = recyclerView;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.messageText = messageText;
        this.timelineView = timelineView;
        this.bottomContainer = bottomContainer;
    }

    @NonNull
    public static WeatherMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false, so the parent only provides layout parameters; the
        // root is added by hand below when asked.
        View rootView = inflater.inflate(2131492936, parent, false);
        // parent must be non-null when attachToParent is true, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(rootView);
        }
        ConstraintLayout layout = (ConstraintLayout) rootView;
        // No null check and no id recorded: a missing header container is allowed and simply
        // leaves the field null.
        FrameLayout headerContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, 2131296443);
        int id = 2131296569;
        FrameLayout contentContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, 2131296569);
        if (contentContainer != null) {
            id = 2131296608;
            View currentConditionView = ViewBindings.findChildViewById(rootView, 2131296608);
            if (currentConditionView != null) {
                // Bound right after its view is found, ahead of the remaining lookups, not at the
                // end of the chain.
                CurrentConditionBinding currentCondition = CurrentConditionBinding.bind(currentConditionView);
                id = 2131296733;
                ThemeBackgroundView backgroundView = (ThemeBackgroundView) ViewBindings.findChildViewById(rootView, 2131296733);
                if (backgroundView != null) {
                    id = 2131297131;
                    RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, 2131297131);
                    if (recyclerView != null) {
                        // Optional view; looked up but not kept in the binding.
                        ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, 2131297145);
                        id = 2131297225;
                        OnlyVerticalSwipeRefreshLayout swipeRefreshLayout = (OnlyVerticalSwipeRefreshLayout) ViewBindings.findChildViewById(rootView, 2131297225);
                        if (swipeRefreshLayout != null) {
                            id = 2131297349;
                            TextView messageText = (TextView) ViewBindings.findChildViewById(rootView, 2131297349);
                            if (messageText != null) {
                                id = 2131297531;
                                TimelineView timelineView = (TimelineView) ViewBindings.findChildViewById(rootView, 2131297531);
                                if (timelineView != null) {
                                    id = 2131297552;
                                    FrameLayout bottomContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, 2131297552);
                                    if (bottomContainer != null) {
                                        // layout is passed for both root and contentLayout, so
                                        // those two fields refer to the same ConstraintLayout.
                                        return new WeatherMainBinding(layout, layout, headerContainer, contentContainer, currentCondition, backgroundView, recyclerView, swipeRefreshLayout, messageText, timelineView, bottomContainer);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a required lookup returns null. Example: if every view up to the
        // message text is found and the TimelineView lookup returns null, id holds that view's id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    @Override
    public View getRoot() {
        return this.root;
    }
}
