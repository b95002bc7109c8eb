/*
 * Ignores the value it receives and saves the AqiAllData held in the cached Pair's first slot
 * through the helper's saveResult.
 */
package com.weather.airquality.v2.helper;

import android.util.Pair;

import com.weather.airquality.models.aqi.AqiAllData;
import io.reactivex.functions.Consumer;

public final class AqiSaveErrorConsumer implements Consumer {
    public AqiSaveErrorConsumer(AQIHelperDataV2 helper, Pair mCacheData) {
        this.helper = helper;
        this.cachedPair = mCacheData;
    }

    public final AQIHelperDataV2 helper;
    public final Pair cachedPair;

    @Override
    public final void accept(Object t) {
        this.helper.saveResult((AqiAllData) this.cachedPair.first);
    }
}
