/*
 * Receives the list of available radar layers from the page in the radar WebView through a
 * JavaScript interface. When no names can be read, it falls back to the built-in RADAR_LAYER_KEYS.
 * It then hands the list to the fragment's layers view and posts a refresh to the fragment's main
 * handler.
 */
package app.radar

import android.text.TextUtils
import android.webkit.JavascriptInterface
import app.clicks.RadarLayerHelper
import app.clicks.ViewRefreshTask
import app.toasts.AndroidUtils
import app.toasts.AppLogger
import org.json.JSONObject

class RadarLayerBridge(val radarFragment: RadarFragment?) {

    @JavascriptInterface
    fun returnAndroid(data: String) {
        val layoutNames = ArrayList<String>()
        try {
            if (!TextUtils.isEmpty(data)) {
                val jsonObject = JSONObject(data)
                val jsonArray = jsonObject.getJSONArray("layouts")
                if (jsonArray.length() > 0) {
                    for (i in 0 until jsonArray.length()) {
                        val layout = jsonArray.getJSONObject(i)
                        // optString yields an empty string for a missing name, so such entries are
                        // skipped; {"layouts":[{"name":"rain"},{}]} gives [rain].
                        val layerName = layout.optString("name").takeIf { it.isNotEmpty() }
                        if (layerName != null) {
                            layoutNames.add(layerName)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            AppLogger.logError(e)
        }

        // This also covers malformed JSON, since the exception is caught with the list still
        // empty. Names read before a failure partway through the loop are kept.
        if (AndroidUtils.isCollectionEmpty(layoutNames)) {
            layoutNames.addAll(RadarLayerHelper.RADAR_LAYER_KEYS.toList())
        }
        AppLogger.logDebug(
            java.lang.String.format(
                "\n************ \nlayers: %s \ndata: %s \n************",
                layoutNames.size,
                data
            )
        )
        if (radarFragment != null) {
            radarFragment.run {
                AppLogger.logInfo("setLayerList: " + layoutNames.size)
                radarLayerView?.setRadarLayers(layoutNames)
                mainHandler.post(ViewRefreshTask(this@run, 1))
            }
        }
    }
}
