/*
 * A Runnable that holds a kind, an air quality helper and a pair, and for kind 1 passes the pair's
 * first element to the helper's showCacheData.
 */
package tasks;

import android.util.Pair;

import com.weather.airquality.models.aqi.AqiAllData;
import com.weather.airquality.v2.helper.AQIHelperDataV2;

/**
 * Hands stored air quality to the helper's listener while a forced request runs. kind 1 is the
 * only kind: show the pair's data as cached data.
 */
public final class CacheSaveTask implements Runnable {
    public final int kind;
    public final AQIHelperDataV2 helper;
    public final Pair cachedPair;

    public CacheSaveTask(int kind, AQIHelperDataV2 helper, Pair cachedPair) {
        this.kind = kind;
        this.helper = helper;
        this.cachedPair = cachedPair;
    }

    @Override
    public void run() {
        // Any other kind makes run do nothing.
        if (kind == 1) {
            // first must be an AqiAllData or null, or the cast throws ClassCastException; second
            // is never read.
            helper.showCacheData((AqiAllData) cachedPair.first);
        }
    }
}
