package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daimajia.swipe.SwipeLayout;
import com.obralix.weather.R;
import com.obralix.weather.ui.custom.StatusBarView;

/**
 * Every field is final and assigned once in the constructor. inflate builds an instance only after
 * all 38 null-checked lookups succeed, so every view field it fills has passed a null check. The
 * three nested bindings hold the views of the forecast, actions and summary sub-layouts.
 */
public final class SwipeItemBinding implements ViewBinding {
    @NonNull
    public final AppCompatButton buttonAction;
    /**
     * Holds the view found under R.id.view_divider; dividerTop comes from the separate id
     * view_divider_top. Both are plain View with no cast.
     */
    @NonNull
    public final View dividerBottom;
    @NonNull
    public final View dividerTop;
    @NonNull
    public final AppCompatImageView imageArrow;
    /**
     * Found under R.id.image_icon below the item root. The text_icon text view of the actions
     * sub-layout is a different view, reached through includedActions.
     */
    @NonNull
    public final AppCompatImageView imageIcon;
    @NonNull
    public final AppCompatImageView imageLeft;
    @NonNull
    public final AppCompatImageView imageRight;
    @NonNull
    public final FrameLayout frameSwipeBack;
    /**
     * The inflated root view; getRoot returns it.
     */
    @NonNull
    public final FrameLayout rootFrame;
    @NonNull
    public final LinearLayout layoutContent;
    @NonNull
    public final ConstraintLayout layoutInfo;
    /**
     * A ConstraintLayout inside the item, distinct from the outer rootFrame; getRoot never returns
     * it.
     */
    @NonNull
    public final ConstraintLayout layoutSwipeRoot;
    /**
     * A ConstraintLayout Group, matched by id like any other view because Group is itself a View
     * subclass.
     */
    @NonNull
    public final Group groupDetails;
    /**
     * Produced by DayForecastBinding.bind from the view found under R.id.included_forecast, unlike
     * the other two nested bindings, which inflate constructs directly.
     */
    @NonNull
    public final DayForecastBinding includedForecast;
    /**
     * Wraps the included_actions sub-layout. Its six text views were searched only inside that
     * sub-layout, so ids such as text_right cannot match views elsewhere in the item.
     */
    @NonNull
    public final SettingsScrollBinding includedActions;
    /**
     * Wraps the included_summary sub-layout, whose root must be a LinearLayout and whose label and
     * value were searched only inside it.
     */
    @NonNull
    public final DetailRowBinding includedSummary;
    /**
     * This binding only stores the RecyclerView; setting its adapter and layout manager is left to
     * the caller.
     */
    @NonNull
    public final RecyclerView recyclerItems;
    /**
     * Found under R.id._swipe_layout, the last lookup inflate performs before it builds the
     * binding.
     */
    @NonNull
    public final SwipeLayout swipeLayout;
    /**
     * textHigh, textWind and textPressure are plain TextView, while textTemperature, textLow and
     * textHumidity are AppCompatTextView; each field's type matches the cast used for it in
     * inflate.
     */
    @NonNull
    public final TextView textHigh;
    @NonNull
    public final TextView textPressure;
    /**
     * Comes from R.id.text_subtitle at the item root; the actions sub-layout's own subtitle is
     * reached through includedActions.
     */
    @NonNull
    public final TextView textSubtitle;
    /**
     * Comes from R.id.text_title at the item root, not from the actions sub-layout's
     * text_action_title, which lives in includedActions.
     */
    @NonNull
    public final TextView textTitle;
    @NonNull
    public final TextView textWind;
    @NonNull
    public final AppCompatTextView textHumidity;
    @NonNull
    public final AppCompatTextView textLow;

    @NonNull
    public final AppCompatTextView textTemperature;
    @NonNull
    public final View viewSpacer;
    @NonNull
    public final View viewBackground;
    /**
     * viewBackground and viewForeground are typed as plain View, so the binding assumes nothing
     * about their layout class.
     */
    @NonNull
    public final View viewForeground;

    /**
     * Parameter order follows the inflate chain, not field declaration order, and nothing is
     * checked here. Any caller other than inflate must supply non-null views in exactly this
     * order. Many neighbouring parameters share a type, such as the run of TextView and
     * AppCompatTextView texts, so swapping two of them still compiles.
     */
    public SwipeItemBinding(@NonNull FrameLayout rootView,
                            @NonNull AppCompatButton buttonAction,
                            @NonNull AppCompatImageView imageIcon,
                            @NonNull View dividerTop,
                            @NonNull LinearLayout layoutContent,
                            @NonNull ConstraintLayout layoutInfo,
                            @NonNull View dividerBottom,
                            @NonNull FrameLayout frameSwipeBack,
                            @NonNull Group groupDetails,
                            @NonNull DayForecastBinding includedForecast,
                            @NonNull AppCompatImageView imageArrow,
                            @NonNull View viewSpacer,
                            @NonNull SettingsScrollBinding includedActions,
                            @NonNull DetailRowBinding includedSummary,
                            @NonNull ConstraintLayout layoutSwipeRoot,
                            @NonNull RecyclerView recyclerItems,
                            @NonNull TextView textTitle,
                            @NonNull TextView textSubtitle,
                            @NonNull AppCompatTextView textTemperature,
                            @NonNull TextView textHigh,
                            @NonNull AppCompatTextView textLow,
                            @NonNull AppCompatTextView textHumidity,
                            @NonNull TextView textWind,
                            @NonNull TextView textPressure,
                            @NonNull AppCompatImageView imageLeft,
                            @NonNull AppCompatImageView imageRight,
                            @NonNull View viewBackground,
                            @NonNull View viewForeground,
                            @NonNull SwipeLayout swipeLayout) {
        // Assignments only copy references; no view is touched, so building a binding has no
        // effect on the view tree.
        this.rootFrame = rootView;
        this.buttonAction = buttonAction;
        this.imageIcon = imageIcon;
        this.dividerTop = dividerTop;
        this.layoutContent = layoutContent;
        this.layoutInfo = layoutInfo;
        this.dividerBottom = dividerBottom;
        this.frameSwipeBack = frameSwipeBack;
        this.groupDetails = groupDetails;
        this.includedForecast = includedForecast;
        this.imageArrow = imageArrow;
        this.viewSpacer = viewSpacer;
        this.includedActions = includedActions;
        this.includedSummary = includedSummary;
        this.layoutSwipeRoot = layoutSwipeRoot;
        this.recyclerItems = recyclerItems;
        this.textTitle = textTitle;
        this.textSubtitle = textSubtitle;
        this.textTemperature = textTemperature;
        this.textHigh = textHigh;
        this.textLow = textLow;
        this.textHumidity = textHumidity;
        this.textWind = textWind;
        this.textPressure = textPressure;
        this.imageLeft = imageLeft;
        this.imageRight = imageRight;
        this.viewBackground = viewBackground;
        this.viewForeground = viewForeground;
        this.swipeLayout = swipeLayout;
    }

    /**
     * Throws NullPointerException naming the first missing required view, or ClassCastException
     * when a found view is not of the class its cast expects. A returned binding has every checked
     * view resolved and all three nested bindings built.
     */
    @NonNull
    public static SwipeItemBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with attach set to false leaves the root detached and ignores its layout_
        // attributes; whoever adds it to a container supplies its layout params.
        @NonNull View rootView = inflater.inflate(R.layout.swipe_item, null, false);
        // viewId always holds the id of the lookup in progress, or of the one that just failed,
        // and the final throw reads it. Any new checked lookup needs its own viewId assignment
        // right before it, or a failure would be reported under the previous id. Example: when
        // image_icon is missing, viewId was set to R.id.image_icon just before that lookup, its if
        // fails, and the message names image_icon, not button_action.
        @IdRes int viewId = R.id.button_action;
        // Each lookup searches the views below rootView. The cast applies before the null test and
        // null passes any cast, so a missing view reaches the final throw while a view of the
        // wrong class fails here.
        @Nullable final AppCompatButton buttonAction = (AppCompatButton) ViewBindings.findChildViewById(rootView, R.id.button_action);

        // Each if continues the chain only on success. No else branch exists, so on failure
        // control falls past every closing brace to the throw.
        if (buttonAction != null) {
            viewId = R.id.image_icon;
            @Nullable final AppCompatImageView imageIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.image_icon);
            if (imageIcon != null) {
                viewId = R.id.view_divider_top;
                // Kept as a plain View with no cast, so any view class carrying view_divider_top
                // passes.
                final View viewDividerTop = ViewBindings.findChildViewById(rootView, R.id.view_divider_top);
                if (viewDividerTop != null) {
                    viewId = R.id.layout_content;
                    // layout_content and layout_info are cast to LinearLayout and
                    // ConstraintLayout. Changing either container's class in the layout needs the
                    // matching cast, field type and constructor parameter changed here too.
                    final LinearLayout layoutContent = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.layout_content);
                    if (layoutContent != null) {
                        viewId = R.id.layout_info;
                        final ConstraintLayout layoutInfo = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.layout_info);
                        if (layoutInfo != null) {
                            viewId = R.id.view_divider;
                            // This is the divider later stored as dividerBottom; it is passed
                            // seventh to the constructor.
                            final View viewDivider = ViewBindings.findChildViewById(rootView, R.id.view_divider);
                            if (viewDivider != null) {
                                viewId = R.id.frame_swipe_back;
                                // Cast to FrameLayout; it is a separate container from the root
                                // FrameLayout that getRoot returns.
                                final FrameLayout frameSwipeBack = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.frame_swipe_back);
                                if (frameSwipeBack != null) {
                                    viewId = R.id.group_details;
                                    final Group groupDetails = (Group) ViewBindings.findChildViewById(rootView, R.id.group_details);
                                    if (groupDetails != null) {
                                        // Reaching here means the eight lookups from button_action
                                        // to group_details have all succeeded; this next view is
                                        // not kept itself but handed to another binding.
                                        viewId = R.id.included_forecast;
                                        // The whole view under included_forecast is given to
                                        // DayForecastBinding.bind, and only the binding it returns
                                        // is kept.
                                        @Nullable final View _included_forecast = ViewBindings.findChildViewById(rootView, R.id.included_forecast);
                                        if (_included_forecast != null) {
                                            // viewId is not changed around the bind call, so
                                            // anything bind throws propagates unchanged instead of
                                            // going through the message built at the end.
                                            final DayForecastBinding includedForecast = DayForecastBinding.bind(_included_forecast);
                                            // If it is missing, inflate still fails, so the layout
                                            // must keep image_status even though nothing here
                                            // reads it.
                                            viewId = R.id.image_status;
                                            // Required view that is not kept in a field
                                            if ((AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.image_status) != null) {
                                                viewId = R.id.image_arrow;
                                                @Nullable final AppCompatImageView imageArrow = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.image_arrow);
                                                if (imageArrow != null) {
                                                    viewId = R.id.view_spacer;
                                                    final View viewSpacer = ViewBindings.findChildViewById(rootView, R.id.view_spacer);
                                                    if (viewSpacer != null) {
                                                        viewId = R.id.included_actions;
                                                        // The actions sub-layout's root is found from
                                                        // rootView, then its children are searched under
                                                        // this view instead of rootView. That confines ids
                                                        // such as text_right and text_arrow to the
                                                        // sub-layout and keeps them from matching views
                                                        // elsewhere in the item.
                                                        @Nullable final View settingsContentLayout = ViewBindings.findChildViewById(rootView, R.id.included_actions);
                                                        if (settingsContentLayout != null) {
                                                            // viewId follows these inner lookups too, so a
                                                            // missing child of the sub-layout is reported under
                                                            // its own id, for example text_icon, not under
                                                            // included_actions.
                                                            viewId = R.id.text_action_title;
                                                            @Nullable final AppCompatTextView textTitle = (AppCompatTextView) ViewBindings.findChildViewById(settingsContentLayout, R.id.text_action_title);
                                                            if (textTitle != null) {
                                                                viewId = R.id.text_action_subtitle;
                                                                @Nullable final AppCompatTextView textSubtitle = (AppCompatTextView) ViewBindings.findChildViewById(settingsContentLayout, R.id.text_action_subtitle);
                                                                if (textSubtitle != null) {
                                                                    viewId = R.id.text_right;
                                                                    @Nullable final AppCompatTextView textRight = (AppCompatTextView) ViewBindings.findChildViewById(settingsContentLayout, R.id.text_right);
                                                                    if (textRight != null) {
                                                                        viewId = R.id.text_icon;
                                                                        // text_action_title, text_action_subtitle,
                                                                        // text_right, text_icon, text_arrow and
                                                                        // text_arrow_left are all cast to AppCompatTextView
                                                                        // before being handed to SettingsScrollBinding.
                                                                        @Nullable final AppCompatTextView textIcon = (AppCompatTextView) ViewBindings.findChildViewById(settingsContentLayout, R.id.text_icon);
                                                                        if (textIcon != null) {
                                                                            viewId = R.id.text_arrow;
                                                                            @Nullable final AppCompatTextView textArrow = (AppCompatTextView) ViewBindings.findChildViewById(settingsContentLayout, R.id.text_arrow);
                                                                            if (textArrow != null) {
                                                                                viewId = R.id.text_arrow_left;
                                                                                @Nullable final AppCompatTextView textArrowLeft = (AppCompatTextView) ViewBindings.findChildViewById(settingsContentLayout, R.id.text_arrow_left);
                                                                                // text_arrow_left is the last child checked; the
                                                                                // actions binding is built only after it is found.
                                                                                if (textArrowLeft != null) {
                                                                                    // The sub-layout root is cast to LinearLayoutCompat
                                                                                    // only here, after all six children were found, so a
                                                                                    // root of a different class throws
                                                                                    // ClassCastException at this point instead of the
                                                                                    // missing-view message.
                                                                                    final SettingsScrollBinding includedActions =
                                                                                            new SettingsScrollBinding((LinearLayoutCompat) settingsContentLayout, textTitle, textSubtitle, textRight, textIcon, textArrow, textArrowLeft);
                                                                                    // The actions binding exists before the summary
                                                                                    // lookups start; if a later lookup fails, it is
                                                                                    // discarded along with the other partial results.
                                                                                    viewId = R.id.included_summary;
                                                                                    // Searched from rootView again, like the actions
                                                                                    // root, not from inside the actions sub-layout.
                                                                                    @Nullable final View _includedSummary = ViewBindings.findChildViewById(rootView, R.id.included_summary);
                                                                                    if (_includedSummary != null) {
                                                                                        // Cast right after the null check, so a summary root
                                                                                        // of another class fails with ClassCastException
                                                                                        // before its children are examined.
                                                                                        final LinearLayout includedSummaryLayoutRoot = (LinearLayout) _includedSummary;
                                                                                        viewId = R.id.text_label;
                                                                                        // text_label and text_value are searched inside the
                                                                                        // summary root only.
                                                                                        @Nullable final TextView textLabel = (TextView) ViewBindings.findChildViewById(_includedSummary, R.id.text_label);
                                                                                        if (textLabel != null) {
                                                                                            viewId = R.id.text_value;
                                                                                            @Nullable final TextView textValue = (TextView) ViewBindings.findChildViewById(_includedSummary, R.id.text_value);
                                                                                            if (textValue != null) {
                                                                                                // DetailRowBinding receives the summary root, label
                                                                                                // and value in that order.
                                                                                                final DetailRowBinding includedSummary = new DetailRowBinding(includedSummaryLayoutRoot, textLabel, textValue);
                                                                                                viewId = R.id.layout_options;
                                                                                                // Required view that is not kept in a field
                                                                                                if ((LinearLayoutCompat) ViewBindings.findChildViewById(rootView, R.id.layout_options) != null) {
                                                                                                    viewId = R.id.layout_swipe_root;
                                                                                                    final ConstraintLayout layoutSwipeRoot = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.layout_swipe_root);
                                                                                                    if (layoutSwipeRoot != null) {
                                                                                                        viewId = R.id.recycler_items;
                                                                                                        final RecyclerView recyclerItems = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.recycler_items);
                                                                                                        if (recyclerItems != null) {
                                                                                                            // Optional view, looked up but neither checked nor kept
                                                                                                            @Nullable final StatusBarView viewStatusBar = (StatusBarView) ViewBindings.findChildViewById(rootView, R.id.view_status_bar);
                                                                                                            // viewId is not set for view_status_bar, since a
                                                                                                            // null there never reaches the throw; tracking
                                                                                                            // resumes here with text_title.
                                                                                                            viewId = R.id.text_title;
                                                                                                            // The item-level title. It must have a name other
                                                                                                            // than textTitle, which still holds the actions
                                                                                                            // sub-layout's text_action_title in this scope, and
                                                                                                            // it is the one passed to the constructor's
                                                                                                            // textTitle parameter.
                                                                                                            @Nullable final TextView textTitle2 = (TextView) ViewBindings.findChildViewById(rootView, R.id.text_title);
                                                                                                            if (textTitle2 != null) {
                                                                                                                viewId = R.id.text_subtitle;
                                                                                                                @Nullable final TextView textSubtitle2 = (TextView) ViewBindings.findChildViewById(rootView, R.id.text_subtitle);
                                                                                                                if (textSubtitle2 != null) {
                                                                                                                    viewId = R.id.text_temperature;
                                                                                                                    // From the title onward every lookup searches from
                                                                                                                    // rootView again, now that both sub-layouts have
                                                                                                                    // been handled.
                                                                                                                    @Nullable final AppCompatTextView textTemperature = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.text_temperature);
                                                                                                                    if (textTemperature != null) {
                                                                                                                        viewId = R.id.text_high;
                                                                                                                        @Nullable final TextView textHigh = (TextView) ViewBindings.findChildViewById(rootView, R.id.text_high);
                                                                                                                        if (textHigh != null) {
                                                                                                                            viewId = R.id.text_low;
                                                                                                                            @Nullable final AppCompatTextView textLow = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.text_low);
                                                                                                                            if (textLow != null) {
                                                                                                                                viewId = R.id.text_humidity;
                                                                                                                                @Nullable final AppCompatTextView textHumidity = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.text_humidity);
                                                                                                                                if (textHumidity != null) {
                                                                                                                                    viewId = R.id.text_wind;
                                                                                                                                    @Nullable final TextView textWind = (TextView) ViewBindings.findChildViewById(rootView, R.id.text_wind);
                                                                                                                                    if (textWind != null) {
                                                                                                                                        viewId = R.id.text_pressure;
                                                                                                                                        @Nullable final TextView textPressure = (TextView) ViewBindings.findChildViewById(rootView, R.id.text_pressure);
                                                                                                                                        if (textPressure != null) {
                                                                                                                                            viewId = R.id.image_left;
                                                                                                                                            @Nullable final AppCompatImageView imageLeft = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.image_left);
                                                                                                                                            if (imageLeft != null) {
                                                                                                                                                viewId = R.id.image_right;
                                                                                                                                                @Nullable final AppCompatImageView imageRight = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.image_right);
                                                                                                                                                if (imageRight != null) {
                                                                                                                                                    viewId = R.id.view_background;
                                                                                                                                                    // Plain View lookups like these two never throw
                                                                                                                                                    // ClassCastException; only a missing view stops the
                                                                                                                                                    // chain.
                                                                                                                                                    final View viewBackground = ViewBindings.findChildViewById(rootView, R.id.view_background);
                                                                                                                                                    if (viewBackground != null) {
                                                                                                                                                        viewId = R.id.view_foreground;
                                                                                                                                                        final View viewForeground = ViewBindings.findChildViewById(rootView, R.id.view_foreground);
                                                                                                                                                        if (viewForeground != null) {
                                                                                                                                                            viewId = R.id._swipe_layout;
                                                                                                                                                            // The last lookup in the chain; inflate returns only
                                                                                                                                                            // when this one also succeeds.
                                                                                                                                                            @Nullable final SwipeLayout swipeLayout = (SwipeLayout) ViewBindings.findChildViewById(rootView, R.id._swipe_layout);
                                                                                                                                                            if (swipeLayout != null) {
                                                                                                                                                                // Arguments follow the constructor's order:
                                                                                                                                                                // viewDivider lands in dividerBottom, and textTitle2
                                                                                                                                                                // and textSubtitle2 land in textTitle and
                                                                                                                                                                // textSubtitle. The root is cast to FrameLayout only
                                                                                                                                                                // here, so a root of another class fails only after
                                                                                                                                                                // every lookup has passed.
                                                                                                                                                                return new SwipeItemBinding((FrameLayout) rootView,
                                                                                                                                                                        buttonAction,
                                                                                                                                                                        imageIcon,
                                                                                                                                                                        viewDividerTop,
                                                                                                                                                                        layoutContent,
                                                                                                                                                                        layoutInfo,
                                                                                                                                                                        viewDivider,
                                                                                                                                                                        frameSwipeBack,
                                                                                                                                                                        groupDetails,
                                                                                                                                                                        includedForecast,
                                                                                                                                                                        imageArrow,
                                                                                                                                                                        viewSpacer,
                                                                                                                                                                        includedActions,
                                                                                                                                                                        includedSummary,
                                                                                                                                                                        layoutSwipeRoot,
                                                                                                                                                                        recyclerItems,
                                                                                                                                                                        textTitle2,
                                                                                                                                                                        textSubtitle2,
                                                                                                                                                                        textTemperature,
                                                                                                                                                                        textHigh,
                                                                                                                                                                        textLow,
                                                                                                                                                                        textHumidity,
                                                                                                                                                                        textWind,
                                                                                                                                                                        textPressure,
                                                                                                                                                                        imageLeft,
                                                                                                                                                                        imageRight,
                                                                                                                                                                        viewBackground,
                                                                                                                                                                        viewForeground,
                                                                                                                                                                        swipeLayout);
                                                                                                                                                            }
                                                                                                                                                        }
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if every lookup through included_actions and text_action_title succeeds but
        // text_action_subtitle is missing, viewId holds R.id.text_action_subtitle, every enclosing
        // if has ended, and getResourceName turns that id into its full package:type/entry name
        // for the message.
        @NonNull String missingId = rootView.getResources().getResourceName(viewId);
        // Every missing required view ends in this NullPointerException; it is built with a
        // message only, so it carries no cause.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootFrame;
    }
}
