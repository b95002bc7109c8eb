/*
 * Holds the views of the sun and moon card in final fields for code that has already found them.
 * It never looks anything up, and an instance holds exactly the views its constructor received.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.obralix.weather.ui.custom.sunmoon.ssv.SunriseSunsetView;
import com.obralix.weather.ui.view.CommonMoreButtonView;

/**
 * Binding for layout_more_button, the sun and moon card: the moon icon and phase name, the sunrise
 * and sunset arc and the more button. MoreButtonLayout looks the views up itself.
 */
public final class MoreButtonBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final CommonMoreButtonView moreButton;

    @NonNull
    public final AppCompatImageView imageIcon;

    @NonNull
    public final TextView textTitle;

    @NonNull
    public final SunriseSunsetView sunriseSunsetView;

    /**
     * The parameter rootView becomes the field root, which getRoot returns; the other four are
     * stored unchanged and unchecked.
     */
    public MoreButtonBinding(@NonNull LinearLayout rootView, @NonNull CommonMoreButtonView moreButton, @NonNull AppCompatImageView imageIcon, @NonNull TextView textTitle, @NonNull SunriseSunsetView sunriseSunsetView) {
        this.root = rootView;
        this.moreButton = moreButton;
        this.imageIcon = imageIcon;
        this.textTitle = textTitle;
        this.sunriseSunsetView = sunriseSunsetView;
    }

    @NonNull
    @Override
    public View getRoot() {
        return this.root;
    }
}
