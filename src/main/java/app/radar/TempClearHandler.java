package app.radar;

import app.clicks.RadarLayerHelper;

import S7.p_2;

import android.webkit.WebView;

import app.evriren.l_2;

public final class TempClearHandler implements l_2 {
    public final RadarFragment fragment;

    public TempClearHandler(RadarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument is never read; every call reloads the "temp" layer.
        p_2 unit = (p_2) obj;
        LocationCallback locationCallback = this.fragment.radarWrapper;
        // Nothing happens until the fragment has a radar wrapper.
        if (locationCallback != null) {
            WebView webView = locationCallback.webView;
            RadarLayerHelper.loadLayer(locationCallback.context, webView, "temp");
        }
        return p_2.a;
    }
}
