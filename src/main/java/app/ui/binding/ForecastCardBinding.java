/*
 * Binds the forecast card layout. inflate creates it with no parent and finds each required child
 * by id. It then builds an immutable binding that holds those views, with the included
 * day_forecast view wrapped in a nested DayForecastBinding. The lookups run inside a labelled
 * block, and any null breaks out to a single throw that uses the id tried last.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obralix.weather.R;

public final class ForecastCardBinding implements ViewBinding {
    @NonNull
    public final FrameLayout root;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final CardView cardView;

    @NonNull
    public final DayForecastBinding dayForecast;

    @NonNull
    public final AppCompatImageView iconView;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final AppCompatTextView primaryText;

    @NonNull
    public final AppCompatTextView secondaryText;

    @NonNull
    public final TextView dateText;

    @NonNull
    public final TextView highText;

    @NonNull
    public final TextView lowText;

    @NonNull
    public final AppCompatTextView tertiaryText;

    @NonNull
    public final TextView rainText;

    @NonNull
    public final AppCompatTextView windText;

    @NonNull
    public final AppCompatTextView humidityText;

    @NonNull
    public final TextView pressureText;

    @NonNull
    public final TextView uvText;

    /**
     * Only stores references; the caller supplies views that are already found, so no argument is
     * checked here.
     */
    public ForecastCardBinding(@NonNull FrameLayout rootView, @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull CardView cardView, @NonNull DayForecastBinding dayForecast, @NonNull AppCompatImageView iconView, @NonNull LinearLayout contentLayout, @NonNull AppCompatTextView primaryText, @NonNull AppCompatTextView secondaryText, @NonNull TextView dateText, @NonNull TextView highText, @NonNull TextView lowText, @NonNull AppCompatTextView tertiaryText, @NonNull TextView rainText, @NonNull AppCompatTextView windText, @NonNull AppCompatTextView humidityText, @NonNull TextView pressureText, @NonNull TextView uvText) {
        this.root = rootView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.cardView = cardView;
        this.dayForecast = dayForecast;
        this.iconView = iconView;
        this.contentLayout = contentLayout;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.dateText = dateText;
        this.highText = highText;
        this.lowText = lowText;
        this.tertiaryText = tertiaryText;
        this.rainText = rainText;
        this.windText = windText;
        this.humidityText = humidityText;
        this.pressureText = pressureText;
        this.uvText = uvText;
    }

    /**
     * Inflates forecast_card without a parent. The lookups run in field order; the first view that
     * is missing is named in the NullPointerException.
     */
    @NonNull
    public static ForecastCardBinding inflate(@NonNull LayoutInflater inflater) {
        // The card is created detached from any container; the caller must add getRoot() to a
        // parent itself.
        View rootView = inflater.inflate(R.layout.forecast_card, null, false);
        // id is assigned before every lookup, so after a break it still holds the id whose lookup
        // failed.
        int id;
        // The labelled block lets every null check jump to the one throw below instead of
        // repeating it. The block ends with a return, so the throw runs only after a break.
        missingId:
        {
            id = R.id.text_card_title;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }
            id = R.id.text_card_subtitle;
            TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }
            // Example: if text_card_title and text_card_subtitle are found but card_view is not,
            // id stays at R.id.card_view and the message names that resource.
            id = R.id.card_view;
            CardView cardView = (CardView) ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) {
                break missingId;
            }
            id = R.id.day_forecast;
            // Kept as a plain View here; DayForecastBinding.bind wraps it only in the return
            // statement, after every other lookup has succeeded.
            View dayForecastView = ViewBindings.findChildViewById(rootView, id);
            if (dayForecastView == null) {
                break missingId;
            }
            id = R.id.image_card_icon;
            AppCompatImageView iconView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }
            id = R.id.layout_card_content;
            LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }
            id = R.id.text_card_primary;
            AppCompatTextView primaryText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (primaryText == null) {
                break missingId;
            }
            id = R.id.text_card_secondary;
            AppCompatTextView secondaryText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (secondaryText == null) {
                break missingId;
            }
            id = R.id.text_card_date;
            TextView dateText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (dateText == null) {
                break missingId;
            }
            id = R.id.text_card_high;
            TextView highText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (highText == null) {
                break missingId;
            }
            id = R.id.text_card_low;
            TextView lowText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (lowText == null) {
                break missingId;
            }
            id = R.id.text_card_tertiary;
            AppCompatTextView tertiaryText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tertiaryText == null) {
                break missingId;
            }
            id = R.id.text_card_rain;
            TextView rainText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (rainText == null) {
                break missingId;
            }
            id = R.id.text_card_wind;
            AppCompatTextView windText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (windText == null) {
                break missingId;
            }
            id = R.id.text_card_humidity;
            AppCompatTextView humidityText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (humidityText == null) {
                break missingId;
            }
            id = R.id.text_card_pressure;
            TextView pressureText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (pressureText == null) {
                break missingId;
            }
            id = R.id.text_card_uv;
            TextView uvText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (uvText == null) {
                break missingId;
            }
            // The root is cast to FrameLayout, so a layout whose root is another type fails here
            // with ClassCastException, not with the missing-view message.
            return new ForecastCardBinding((FrameLayout) rootView, titleText, subtitleText, cardView,
                    DayForecastBinding.bind(dayForecastView), iconView, contentLayout, primaryText, secondaryText,
                    dateText, highText, lowText, tertiaryText, rainText, windText, humidityText, pressureText, uvText);
        }
        // Only a break reaches this line, since the successful path returns inside the block.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    @Override
    public View getRoot() {
        return this.root;
    }
}
