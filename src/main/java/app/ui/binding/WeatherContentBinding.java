/*
 * Holds the main weather content screen. It keeps the header, content and bottom FrameLayouts, a
 * ThemeBackgroundView, the RecyclerView list, an OnlyVerticalSwipeRefreshLayout, a message text
 * and a TimelineView. The current conditions block is held as a nested CurrentConditionBinding.
 * The constructor stores everything as supplied, and getRoot returns the ConstraintLayout root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.obralix.weather.ui.custom.OnlyVerticalSwipeRefreshLayout;
import com.obralix.weather.ui.view.TimelineView;
import com.weathertheme.theme.customview.themeview.ThemeBackgroundView;

import androidx.viewbinding.ViewBinding;

public final class WeatherContentBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final FrameLayout headerContainer;

    /**
     * Held as a nested binding rather than a view, so code reaches that block's views through this
     * object instead of through fields of this class.
     */
    @NonNull
    public final CurrentConditionBinding currentCondition;

    @NonNull
    public final ThemeBackgroundView backgroundView;

    @NonNull
    public final FrameLayout contentContainer;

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

    public WeatherContentBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout headerContainer, @NonNull CurrentConditionBinding currentCondition, @NonNull ThemeBackgroundView backgroundView, @NonNull FrameLayout contentContainer, @NonNull RecyclerView recyclerView, @NonNull OnlyVerticalSwipeRefreshLayout swipeRefreshLayout, @NonNull TextView messageText, @NonNull TimelineView timelineView, @NonNull FrameLayout bottomContainer) {
        this.root = rootView;
        this.headerContainer = headerContainer;
        this.currentCondition = currentCondition;
        this.backgroundView = backgroundView;
        this.contentContainer = contentContainer;
        this.recyclerView = recyclerView;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.messageText = messageText;
        this.timelineView = timelineView;
        this.bottomContainer = bottomContainer;
    }

    @NonNull
    @Override
    public View getRoot() {
        return this.root;
    }
}
