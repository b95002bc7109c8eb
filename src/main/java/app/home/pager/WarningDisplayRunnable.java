/*
 * Runnable that brings the air-quality detail view into focus and highlights the item matching a
 * warning object. The warning may be a WarningType, of which only UV leads to a highlight, or a
 * NotificationType chosen by ordinal. Anything else, null included, only focuses the view.
 */
package app.home.pager;

import app.home.customview.AirQualityCustomView2;
import app.realtime.aqi.NotificationType;
import com.obralix.weather.helper.weatherwarning.WarningType;

public final class WarningDisplayRunnable implements Runnable {
    public final WeatherPageFragment fragment;
    public final Object warning;

    public WarningDisplayRunnable(final WeatherPageFragment fragment, final Object warning) {
        this.fragment = fragment;
        this.warning = warning;
    }

    @Override
    public final void run() {
        final AirQualityCustomView2 detailView = this.fragment.getDetailView();
        // With no detail view there is nothing to focus or highlight, so it returns before any
        // work.
        if (detailView == null) {
            return;
        }

        // Focus happens before the type checks, so it occurs even when no item gets highlighted.
        this.fragment.focusSubView(detailView);

        // 1. Handle WarningType (UV)
        final WarningType warningType = (this.warning instanceof WarningType) ? (WarningType) this.warning : null;

        if (warningType != null) {
            if (warningType != WarningType.UV) {
                return; // Other warning types are not handled
            }

            detailView.getContentView().getBinding().itemUvIndex.highlight();
            return;
        }

        // 2. Handle NotificationType
        final NotificationType notificationType = (this.warning instanceof NotificationType)
                ? (NotificationType) this.warning
                : null;

        if (notificationType != null) {
            // Ordinals map to items: 0 to ozone, 4 to rain probability, 5 to UV index; reordering
            // the enum's constants changes which item lights up.
            switch (notificationType.ordinal()) {
                case 0:
                    detailView.getContentView().getBinding().itemOzone.highlight();
                    break;
                case 4:
                    detailView.getContentView().getBinding().itemRainProbability.highlight();
                    break;
                case 5:
                    detailView.getContentView().getBinding().itemUvIndex.highlight();
                    break;
                // Any other ordinal highlights nothing, leaving only the focus.
                default:
                    break;
            }
        }
    }
}
