/*
 * Builds and holds the views of the hourly weather screen. inflate inflates the layout, finds each
 * required child by ID in a fixed order, binds the header child as a CurrentConditionBinding, and
 * hands every found view to the constructor. The first missing child ends the search with a
 * NullPointerException naming that view's resource. Callers then reach the views through the
 * public fields instead of looking them up by ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weathertheme.theme.customview.themeview.ThemeBackgroundView;

/**
 * Holds the views of the hourly layout. Each reference is non-null once built through inflate, and
 * getRoot() returns the root RelativeLayout.
 */
public final class HourlyBinding implements ViewBinding {
    /**
     * The inflated layout's root must be a RelativeLayout, or the cast in inflate fails.
     */
    public final RelativeLayout rb;
    /**
     * A nested binding built with CurrentConditionBinding.bind, not a plain view reference.
     */
    public final CurrentConditionBinding header;
    public final AppCompatImageView iconBottom;
    public final AppCompatImageView iconMiddle;
    public final AppCompatImageView iconTop;
    public final LinearLayout contentLayout;
    public final RecyclerView forecastList;
    public final TextView temperatureText;
    public final TextView humidityText;
    public final AppCompatTextView summaryText;
    public final TextView windText;
    public final TextView pressureText;
    public final TextView cloudText;
    public final TextView uvText;
    public final TextView visibilityText;

    /**
     * The arguments follow the field order. Several share the TextView type, so mixing two of them
     * still compiles and wires the wrong view.
     */
    public HourlyBinding(RelativeLayout rb, CurrentConditionBinding header, AppCompatImageView iconBottom, AppCompatImageView iconMiddle, AppCompatImageView iconTop,
    LinearLayout contentLayout, RecyclerView forecastList, TextView temperatureText, TextView humidityText, AppCompatTextView summaryText,
    TextView windText, TextView pressureText, TextView cloudText, TextView uvText, TextView visibilityText) {
    this.rb=rb;
    this.header=header;
    this.iconBottom=iconBottom;
    this.iconMiddle=iconMiddle;
    this.iconTop=iconTop;
    this.contentLayout=contentLayout;
    this.forecastList=forecastList;
    this.temperatureText=temperatureText;
    this.humidityText=humidityText;
    this.summaryText=summaryText;
    this.windText=windText;
    this.pressureText=pressureText;
    this.cloudText=cloudText;
    this.uvText=uvText;
    this.visibilityText=visibilityText;
    }

    @Override
    public final View getRoot() { return rb; }

    /**
     * Either returns a fully wired binding or throws; it never returns null.
     */
    public static HourlyBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout parameters, but attaching is left to the next line. When
        // attachToParent is true, parent must be non-null.
        View rootView = inflater.inflate(2131492941, parent, false);
        if (attachToParent) { parent.addView(rootView); }
        // id always holds the ID of the last lookup, so after a miss it identifies the view that
        // is missing.
        int id;
        id = 2131296608; View header = ViewBindings.findChildViewById(rootView, id);
        if (header != null) {
            // The header is bound as soon as it is found. If a later view is missing, this binding
            // is discarded along with the exception.
            CurrentConditionBinding binding_header = CurrentConditionBinding.bind(header);
            id = 2131296670; AppCompatImageView iconBottom = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconBottom != null) {
                id = 2131296672; AppCompatImageView iconMiddle = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                if (iconMiddle != null) {
                    id = 2131296673; AppCompatImageView iconTop = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                    if (iconTop != null) {
                        // Required in the layout, but not kept in the binding
                        id = 2131296733; ThemeBackgroundView itemBackground = (ThemeBackgroundView) ViewBindings.findChildViewById(rootView, id);
                        if (itemBackground != null) {
                            id = 2131296769; LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                            if (contentLayout != null) {
                                id = 2131297101; RecyclerView forecastList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                                if (forecastList != null) {
                                    id = 2131297307; TextView temperatureText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                    if (temperatureText != null) {
                                        id = 2131297308; TextView humidityText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                        if (humidityText != null) {
                                            id = 2131297309; AppCompatTextView summaryText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                            if (summaryText != null) {
                                                id = 2131297310; TextView windText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                if (windText != null) {
                                                    id = 2131297312; TextView pressureText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                    if (pressureText != null) {
                                                        id = 2131297314; TextView cloudText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                        if (cloudText != null) {
                                                            id = 2131297316; TextView uvText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                            if (uvText != null) {
                                                                id = 2131297317; TextView visibilityText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                if (visibilityText != null) {
                                                                    // Reached only when every lookup found its view.
                                                                    return new HourlyBinding((RelativeLayout) rootView, binding_header, iconBottom, iconMiddle, iconTop,
                                                                            contentLayout, forecastList, temperatureText, humidityText, summaryText,
                                                                            windText, pressureText, cloudText, uvText, visibilityText);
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
        // Control falls out of the nested ifs only after a lookup returned null. For example, if
        // forecastList is absent, id still holds its ID and the message names that resource.
        // getResourceName itself throws Resources.NotFoundException for an unknown ID.
        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }
}
