/*
 * Turns the inflated moon phase detail layout into one object whose final fields point at its
 * views, so screens can fill the calendar without repeated lookups. inflate is the entry point: it
 * inflates the layout and optionally adds it to a parent. It then resolves fifteen views by id in
 * a fixed order and hands them to the constructor, grouping the toolbar and txtDate into a Header.
 * Any missing id aborts the binding with an exception, so a returned instance has every field set.
 * getRoot exposes the LinearLayout at the top of the layout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obralix.weather.R;

/**
 * Binding for home_moon_phase_detail, the moon phase calendar: header with toolbar and address,
 * the selected day (moon, phase, date, illumination, moonrise and moonset), the month bar and
 * the grid of days.
 */
public final class MoonPhaseDetailBinding implements ViewBinding {
    /**
     * The inflated layout's own root, taken from the inflater's result by a cast rather than
     * looked up by id.
     */
    @NonNull
    public final LinearLayout rootView;

    /**
     * Wraps the views found under moon_toolbar and txt_date; reach them as header.toolbar and
     * header.txtDate.
     */
    @NonNull
    public final Header header;

    @NonNull
    public final AppCompatImageView ivMoonPhase;

    @NonNull
    public final AppCompatTextView summaryText;

    @NonNull
    public final TextView cloudText;

    @NonNull
    public final TextView humidityText;

    @NonNull
    public final TextView uvText;

    @NonNull
    public final TextView moonRiseText;

    @NonNull
    public final TextView visibilityText;

    @NonNull
    public final TextView moonSetText;

    /**
     * Bound to the id month_bar, not to an id named after the field, so search for month_bar when
     * editing the layout.
     */
    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final AppCompatImageView ivPrevMonth;

    @NonNull
    public final TextView temperatureText;

    @NonNull
    public final AppCompatImageView ivNextMonth;

    /**
     * Bound to the id forecast_list; this class sets neither an adapter nor a layout manager on
     * it.
     */
    @NonNull
    public final RecyclerView forecastList;

    /** The toolbar and the address line above the calendar. */
    public static final class Header {
        @NonNull
        public final Toolbar toolbar;

        @NonNull
        public final TextView txtDate;

        /**
         * Stores both views as given; inflate builds the only Header shown here, from its first
         * two lookups.
         */
        public Header(@NonNull Toolbar toolbar, @NonNull TextView txtDate) {
            this.toolbar = toolbar;
            this.txtDate = txtDate;
        }
    }

    /**
     * Stores the arguments as given, with no null checks. The parameters are in the order inflate
     * passes them. A new view therefore needs a field, a parameter and a matching argument in the
     * constructor call at the end of inflate.
     */
    public MoonPhaseDetailBinding(@NonNull LinearLayout rootView, @NonNull Header header, @NonNull AppCompatImageView ivMoonPhase, @NonNull AppCompatTextView summaryText, @NonNull TextView cloudText, @NonNull TextView humidityText, @NonNull TextView uvText, @NonNull TextView moonRiseText, @NonNull TextView visibilityText, @NonNull TextView moonSetText, @NonNull LinearLayout contentLayout, @NonNull AppCompatImageView ivPrevMonth, @NonNull TextView temperatureText, @NonNull AppCompatImageView ivNextMonth, @NonNull RecyclerView forecastList) {
        this.rootView = rootView;
        this.header = header;
        this.ivMoonPhase = ivMoonPhase;
        this.summaryText = summaryText;
        this.cloudText = cloudText;
        this.humidityText = humidityText;
        this.uvText = uvText;
        this.moonRiseText = moonRiseText;
        this.visibilityText = visibilityText;
        this.moonSetText = moonSetText;
        this.contentLayout = contentLayout;
        this.ivPrevMonth = ivPrevMonth;
        this.temperatureText = temperatureText;
        this.ivNextMonth = ivNextMonth;
        this.forecastList = forecastList;
    }

    /**
     * Inflates with attachToRoot false even when attaching. With true, LayoutInflater would return
     * the parent instead of the layout's root, and both the lookups and the LinearLayout cast
     * below would run against the wrong view; parent still supplies the layout params. When
     * attachToParent is true, parent must not be null, because addView is called on it directly.
     */
    @NonNull
    public static MoonPhaseDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.home_moon_phase_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // id tracks the lookup in progress, so the exception names the first view that is missing.
        int id;
        // Lookups run in layout order and stop at the first failure.
        // ViewBindings.findChildViewById searches only the root's descendants, so an id set on the
        // root itself is never found here.
        id = R.id.moon_toolbar;
        Toolbar toolbar = ViewBindings.findChildViewById(root, id);
        if (toolbar == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        id = R.id.txt_date;
        TextView txtDate = ViewBindings.findChildViewById(root, id);
        if (txtDate == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        id = R.id.iv_moon_phase;
        AppCompatImageView ivMoonPhase = ViewBindings.findChildViewById(root, id);
        if (ivMoonPhase == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        id = R.id.summary_text;
        AppCompatTextView summaryText = ViewBindings.findChildViewById(root, id);
        if (summaryText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        id = R.id.cloud_text;
        TextView cloudText = ViewBindings.findChildViewById(root, id);
        if (cloudText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        id = R.id.humidity_text;
        TextView humidityText = ViewBindings.findChildViewById(root, id);
        if (humidityText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        id = R.id.uv_text;
        TextView uvText = ViewBindings.findChildViewById(root, id);
        if (uvText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        id = R.id.moon_rise_text;
        TextView moonRiseText = ViewBindings.findChildViewById(root, id);
        if (moonRiseText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        id = R.id.visibility_text;
        TextView visibilityText = ViewBindings.findChildViewById(root, id);
        if (visibilityText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        id = R.id.moon_set_text;
        TextView moonSetText = ViewBindings.findChildViewById(root, id);
        if (moonSetText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        // The view with id month_bar is stored in the field contentLayout.
        id = R.id.month_bar;
        LinearLayout contentLayout = ViewBindings.findChildViewById(root, id);
        if (contentLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        id = R.id.iv_prev_month;
        AppCompatImageView ivPrevMonth = ViewBindings.findChildViewById(root, id);
        if (ivPrevMonth == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        id = R.id.temperature_text;
        TextView temperatureText = ViewBindings.findChildViewById(root, id);
        if (temperatureText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        id = R.id.iv_next_month;
        AppCompatImageView ivNextMonth = ViewBindings.findChildViewById(root, id);
        if (ivNextMonth == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        id = R.id.forecast_list;
        RecyclerView forecastList = ViewBindings.findChildViewById(root, id);
        if (forecastList == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        // The cast assumes the layout's top element is a LinearLayout; any other root type fails
        // here with ClassCastException after every lookup has passed. toolbar and txtDate go into
        // a new Header rather than into separate fields.
        return new MoonPhaseDetailBinding((LinearLayout) root, new Header(toolbar, txtDate), ivMoonPhase, summaryText, cloudText, humidityText, uvText, moonRiseText, visibilityText, moonSetText, contentLayout, ivPrevMonth, temperatureText, ivNextMonth, forecastList);
    }

    /**
     * Returns the same LinearLayout that inflate produced and possibly added to the parent.
     */
    @NonNull
    @Override
    public View getRoot() {
        return this.rootView;
    }
}
