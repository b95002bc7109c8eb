/*
 * Binds the daily chart's arrow from an inflated view by finding its card child.
 */
package layouts;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obralix.weather.R;

/**
 * Binding for the arrow at the end of the daily chart (arrowDay in layout_daily_view): the
 * container and the card the user taps to open the chart.
 */
public final class TemperatureBarBinding implements ViewBinding {
    @NonNull
    public final View root;

    @NonNull
    public final View cardArrow;

    public TemperatureBarBinding(@NonNull View rootView, @NonNull View cardArrow) {
        this.root = rootView;
        this.cardArrow = cardArrow;
    }

    @NonNull
    public static TemperatureBarBinding bind(@NonNull View rootView) {
        // The card is searched for among the root's descendants by id.
        View cardArrow = ViewBindings.findChildViewById(rootView, R.id.card_arrow);
        if (cardArrow != null) {
            return new TemperatureBarBinding(rootView, cardArrow);
        }
        // A missing card throws, with the id's resource name in the message, so no binding with a
        // null card is ever made.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.card_arrow)));
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
