/*
 * Gathers the views of the widget management screen into one binding whose getRoot is the outer
 * LinearLayout. It only stores the views handed to the constructor, so the caller must find each
 * one and must pass views that really belong under rootView.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for widget2_manage (WeatherWidgetsFragment, which looks the views up itself): the widget
 * list, the guide and settings buttons and the toolbar.
 */
public final class WidgetManageBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final AppCompatImageView guideButton;

    @NonNull
    public final AppCompatImageView settingsButton;

    @NonNull
    public final RecyclerView widgetList;

    /**
     * This is the AppCompat Toolbar, not the platform android.widget.Toolbar.
     */
    @NonNull
    public final Toolbar toolbar;

    public WidgetManageBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView guideButton, @NonNull AppCompatImageView settingsButton, @NonNull RecyclerView widgetList, @NonNull Toolbar toolbar) {
        this.root = rootView;
        this.guideButton = guideButton;
        this.settingsButton = settingsButton;
        this.widgetList = widgetList;
        this.toolbar = toolbar;
    }

    @NonNull
    @Override
    public View getRoot() {
        return this.root;
    }
}
