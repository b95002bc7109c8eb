package com.weather.airquality.models.aqi;

import androidx.core.util.Pair;

import java.util.Comparator;

/**
 * Raw comparator that casts both arguments to Pair. Any other element type throws
 * ClassCastException.
 */
public final class HistoryPointComparator implements Comparator {
    @Override
    public final int compare(Object o1, Object o2) {
        return AqiAllData.compareChartPointsByTime((Pair) o1, (Pair) o2);
    }
}
