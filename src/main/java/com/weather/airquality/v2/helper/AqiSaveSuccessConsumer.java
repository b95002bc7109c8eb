/*
 * Takes a Boolean outcome and logs only when it is true, then saves the cached Pair's AqiAllData
 * through saveResult whether the outcome was true or false.
 */
package com.weather.airquality.v2.helper;

import android.util.Log;
import android.util.Pair;

import com.weather.airquality.models.aqi.AqiAllData;
import io.reactivex.functions.Consumer;

public final class AqiSaveSuccessConsumer implements Consumer {
    public AqiSaveSuccessConsumer(AQIHelperDataV2 helper, Pair pair) {
        this.helper = helper;
        this.cachedPair = pair;
    }

    public final AQIHelperDataV2 helper;
    public final Pair cachedPair;

    @Override
    public final void accept(Object t) {
        Boolean success = (Boolean) t;
        if (success) {
            Log.i("AQIHelperDataV2", "OWM AQI Detail processed and saved successfully on IO thread");
        }
        this.helper.saveResult((AqiAllData) this.cachedPair.first);
    }
}
