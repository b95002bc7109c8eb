/*
 * Inflates the weather home layout and gathers its two more buttons, the current and hourly views,
 * the themed background, the content list, the progress bar and the header and footer texts into
 * one object. inflate looks the views up one at a time and goes deeper only while every lookup so
 * far has succeeded. An id variable follows the lookup in progress, so the single throw at the end
 * names whichever required view was missing first. The constructor only stores what it receives,
 * and getRoot returns the inflated root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obralix.weather.R;
import com.obralix.weather.ui.home.sub_view.CurrentlyView;
import com.obralix.weather.ui.hourly.sub_view.HourlyView;
import com.obralix.weather.ui.view.CommonMoreButtonView;
import com.weathertheme.theme.customview.themeview.ThemeBackgroundView;

public final class HomeBinding implements ViewBinding {
    public final CommonMoreButtonView buttonMoreFirst;
    public final CommonMoreButtonView buttonMoreSecond;
    public final LinearLayout layoutContent;
    public final ProgressBar progressLoading;
    /**
     * Typed as View because inflate never casts the inflated root to a specific layout class.
     */
    public final View root;
    public final TextView textFooter;
    public final AppCompatTextView textHeader;
    public final ThemeBackgroundView viewBackground;
    public final CurrentlyView viewCurrently;
    public final HourlyView viewHourly;
    public final View viewSpacer;

    /**
     * Parameter order differs from field declaration order, so callers must follow this signature
     * exactly. Nothing is checked here, so the NonNull annotations hold only for what the caller
     * passes in.
     */
    public HomeBinding(
            @NonNull final View rootView,
            @NonNull final CommonMoreButtonView buttonMoreFirst,
            @NonNull final CommonMoreButtonView buttonMoreSecond,
            @NonNull final CurrentlyView viewCurrently,
            @NonNull final View viewSpacer,
            @NonNull final HourlyView viewHourly,
            @NonNull final ThemeBackgroundView viewBackground,
            @NonNull final LinearLayout layoutContent,
            @NonNull final ProgressBar progressLoading,
            @NonNull final AppCompatTextView textHeader,
            @NonNull final TextView textFooter
    ) {
        this.root = rootView;
        this.buttonMoreFirst = buttonMoreFirst;
        this.buttonMoreSecond = buttonMoreSecond;
        this.viewCurrently = viewCurrently;
        this.viewSpacer = viewSpacer;
        this.viewHourly = viewHourly;
        this.viewBackground = viewBackground;
        this.layoutContent = layoutContent;
        this.progressLoading = progressLoading;
        this.textHeader = textHeader;
        this.textFooter = textFooter;
    }

    @NonNull
    public static HomeBinding inflate(@NonNull final LayoutInflater layoutInflater) {
        // With a null parent the root's own layout_ attributes are not turned into layout params;
        // whoever attaches this root to a container has to supply them.
        final View rootView = layoutInflater.inflate(R.layout.common_weather_home_layout, null, false);
        // id starts at the first lookup's id and is reassigned right before each later lookup, so
        // it always names the view currently being searched for.
        int id = R.id.button_more_first;
        // Each cast is applied to the lookup's result before the null test. A view of the wrong
        // class throws ClassCastException here, while a missing view yields null and ends at the
        // final throw.
        final CommonMoreButtonView moreButtonFirst = (CommonMoreButtonView) ViewBindings.findChildViewById(rootView, R.id.button_more_first);
        if (moreButtonFirst != null) {
            id = R.id.button_more_second;
            final CommonMoreButtonView moreButtonSecond = (CommonMoreButtonView) ViewBindings.findChildViewById(rootView, R.id.button_more_second);
            if (moreButtonSecond != null) {
                id = R.id.view_currently;
                final CurrentlyView currentlyView = (CurrentlyView) ViewBindings.findChildViewById(rootView, R.id.view_currently);
                if (currentlyView != null) {
                    id = R.id.view_hourly;
                    @Nullable final HourlyView viewHourly = (HourlyView) ViewBindings.findChildViewById(rootView, R.id.view_hourly);
                    if (viewHourly != null) {
                        id = R.id.view_theme_background;
                        @Nullable final ThemeBackgroundView viewBackground = (ThemeBackgroundView) ViewBindings.findChildViewById(rootView, R.id.view_theme_background);
                        if (viewBackground != null) {
                            id = R.id.layout_home_content;
                            @Nullable final LinearLayout layoutContent = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.layout_home_content);
                            if (layoutContent != null) {
                                id = R.id.progress_loading;
                                final ProgressBar progressLoading = (ProgressBar) ViewBindings.findChildViewById(rootView, R.id.progress_loading);
                                if (progressLoading != null) {
                                    id = R.id.text_title;
                                    // The header text is looked up under R.id.text_title, so
                                    // renaming that id in the layout means changing it here as
                                    // well.
                                    final AppCompatTextView textHeader = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.text_title);
                                    if (textHeader != null) {
                                        id = R.id.text_footer;
                                        @Nullable final TextView textFooter = (TextView) ViewBindings.findChildViewById(rootView, R.id.text_footer);
                                        if (textFooter != null) {
                                            return new HomeBinding(rootView, moreButtonFirst, moreButtonSecond, currentlyView, rootView, viewHourly, viewBackground,
                                                    layoutContent, progressLoading, textHeader, textFooter);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if both more buttons and the current view resolve but view_hourly does not, id
        // holds R.id.view_hourly, every enclosing block ends without returning, and the message
        // carries the full resource name that getResourceName returns for that id.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
