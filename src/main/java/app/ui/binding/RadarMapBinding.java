/*
 * Holds the views of the home page radar card, all supplied by the caller. The class offers no
 * inflate or bind of its own and performs no lookup or null check, so each field is exactly the
 * object passed in.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.obralix.weather.ui.view.CommonMoreButtonView;

/**
 * Binding for item_radar_map, the radar card of the home page: the card that receives the web
 * map, its hover image, progress, background and address label, and the more button.
 * RadarMapView looks the views up itself and passes them here.
 */
public final class RadarMapBinding implements ViewBinding {
    @NonNull
    public final LinearLayoutCompat root;

    @NonNull
    public final CommonMoreButtonView btMore;

    @NonNull
    public final CardView content;

    @NonNull
    public final AppCompatImageView radarHover;

    @NonNull
    public final ProgressBar radarProgress;

    /**
     * Typed as a plain View, so any view type in the layout fits here without a narrower cast.
     */
    @NonNull
    public final View radarBackground;

    @NonNull
    public final AppCompatTextView radarAddress;

    /**
     * Arguments are stored as given, in the same order as the fields, and getRoot returns
     * rootView.
     */
    public RadarMapBinding(@NonNull LinearLayoutCompat rootView, @NonNull CommonMoreButtonView btMore, @NonNull CardView content, @NonNull AppCompatImageView radarHover, @NonNull ProgressBar radarProgress, @NonNull View radarBackground, @NonNull AppCompatTextView radarAddress) {
        this.root = rootView;
        this.btMore = btMore;
        this.content = content;
        this.radarHover = radarHover;
        this.radarProgress = radarProgress;
        this.radarBackground = radarBackground;
        this.radarAddress = radarAddress;
    }

    @NonNull
    @Override
    public View getRoot() {
        return this.root;
    }
}
