/*
 * Callback that takes a Unit signal and asks RadarLayerHelper to load the "temp" layer into the
 * web view of the fragment's LocationCallback. When the fragment has no radarWrapper, nothing is
 * loaded, and Unit is still returned.
 */
package app.radar;

import app.clicks.RadarLayerHelper;

import kotlin.Unit;

import android.webkit.WebView;

import kotlin.jvm.functions.Function1;

public final class TempClearHandler implements Function1 {
    public final RadarFragment fragment;

    public TempClearHandler(RadarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = (Unit) obj;
        LocationCallback locationCallback = this.fragment.radarWrapper;
        if (locationCallback != null) {
            WebView webView = locationCallback.webView;
            RadarLayerHelper.loadLayer(locationCallback.context, webView, "temp");
        }
        return Unit.INSTANCE;
    }
}
