/*
 * Holds the views of the widget guide and builds them in inflate, which inflates widgets_guide and
 * looks up ten children through nested null checks. The pager with its description and dot
 * indicator, the previous / next bar and the settings button are kept as final fields. A missing
 * view leaves the nesting with id naming it, and a single throw at the end reports it. getRoot
 * returns the LinearLayout root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.obralix.weather.R;

import app.widget.guide.GuideDotsIndicator;

/**
 * Binding for widgets_guide (WidgetGuideFragment): the guide pages with their description, the
 * page dots, the previous / next bar and the settings button beside the toolbar.
 */
public final class GuideBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final AppCompatImageView settingButton;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final ViewPager2 pager;

    @NonNull
    public final TextView descriptionText;

    /**
     * An app-defined view type; the lookup result is cast to it on assignment, so the view with
     * widgets_guide_indicator must be a GuideDotsIndicator or subclass.
     */
    @NonNull
    public final GuideDotsIndicator indicator;

    @NonNull
    public final TextView previousButton;

    @NonNull
    public final View actionDivider;

    /**
     * A LinearLayout, while previousButton is a TextView, so the next action's text is reached
     * through nextLabel rather than this field.
     */
    @NonNull
    public final LinearLayout nextButton;

    @NonNull
    public final TextView nextLabel;

    /**
     * Copies references with no check, so direct callers carry the non-null contract.
     */
    public GuideBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull AppCompatImageView settingButton, @NonNull LinearLayout container, @NonNull ViewPager2 pager, @NonNull TextView descriptionText, @NonNull GuideDotsIndicator indicator, @NonNull TextView previousButton, @NonNull View actionDivider, @NonNull LinearLayout nextButton, @NonNull TextView nextLabel) {
        this.root = rootView;
        this.toolbar = toolbar;
        this.settingButton = settingButton;
        this.container = container;
        this.pager = pager;
        this.descriptionText = descriptionText;
        this.indicator = indicator;
        this.previousButton = previousButton;
        this.actionDivider = actionDivider;
        this.nextButton = nextButton;
        this.nextLabel = nextLabel;
    }

    @NonNull
    public static GuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View rootView = inflater.inflate(R.layout.widgets_guide, parent, false);
        // The null check on parent means attachToParent true with a null parent leaves the root
        // detached instead of throwing.
        if (attachToParent && parent != null) {
            parent.addView(rootView);
        }
        // id follows the lookup in progress, so the exception names the first missing view.
        int id = R.id.toolbar;
        // Lookups follow the nesting from toolbar down to the next label; the first null ends the
        // chain and skips every later lookup.
        Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
        if (toolbar != null) {
            id = R.id.widgets_guide_setting;
            AppCompatImageView settingButton = ViewBindings.findChildViewById(rootView, id);
            if (settingButton != null) {
                id = R.id.widgets_guide_container;
                LinearLayout container = ViewBindings.findChildViewById(rootView, id);
                if (container != null) {
                    id = R.id.widgets_guide_pager;
                    ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
                    if (pager != null) {
                        id = R.id.widgets_guide_description;
                        TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
                        if (descriptionText != null) {
                            id = R.id.widgets_guide_indicator;
                            GuideDotsIndicator indicator = ViewBindings.findChildViewById(rootView, id);
                            if (indicator != null) {
                                id = R.id.widgets_guide_previous;
                                TextView previousButton = ViewBindings.findChildViewById(rootView, id);
                                if (previousButton != null) {
                                    id = R.id.widgets_guide_action_divider;
                                    View actionDivider = ViewBindings.findChildViewById(rootView, id);
                                    if (actionDivider != null) {
                                        id = R.id.widgets_guide_next;
                                        LinearLayout nextButton = ViewBindings.findChildViewById(rootView, id);
                                        if (nextButton != null) {
                                            id = R.id.widgets_guide_next_label;
                                            TextView nextLabel = ViewBindings.findChildViewById(rootView, id);
                                            if (nextLabel != null) {
                                                // Reached only with all ten views found; the cast
                                                // needs the layout's root element to be a
                                                // LinearLayout.
                                                return new GuideBinding((LinearLayout) rootView, toolbar, settingButton, container, pager, descriptionText, indicator, previousButton, actionDivider, nextButton, nextLabel);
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
        // Reached only when a lookup returned null, with id still holding that view's id.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    @Override
    public View getRoot() {
        return this.root;
    }
}
