package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import androidx.viewbinding.ViewBinding;

/**
 * Forecast card under a FrameLayout root. dayForecast is a nested binding object, not a view, so
 * its own views are reached through it. Some text fields are AppCompatTextView and others plain
 * TextView. The constructor parameter types fix which widget class each argument must be.
 */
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
     * All eighteen arguments are required. They are stored as given, with no lookup or check here.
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

    @NonNull
    @Override
    public View getRoot() {
        return this.root;
    }
}
