/*
 * Forwards each parsed AqiAllData to the helper's resultSubject as a Pair, tagged with the index
 * given at construction.
 */
package com.weather.airquality.v2.helper;

import android.util.Pair;

import com.weather.airquality.models.aqi.AqiAllData;
import io.reactivex.functions.Consumer;

public final class AqiResultConsumer implements Consumer {
    public AqiResultConsumer(AQIHelperDataV2 helper, int index) {
        this.helper = helper;
        this.index = index;
    }

    public final AQIHelperDataV2 helper;
    public final int index;

    @Override
    public final void accept(Object t) {
        AqiAllData aqiAllData = (AqiAllData) t;
        this.helper.resultSubject.accept(new Pair<>(aqiAllData, this.index));
    }
}
