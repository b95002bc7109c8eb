package com.weather.airquality.models.aqi;

import a0.b_2;

import java.util.Comparator;

/**
 * Raw comparator that casts both arguments to b_2. Any other element type throws
 * ClassCastException.
 */
public final class HistoryPointComparator implements Comparator {
    @Override
    public final int compare(Object o1, Object o2) {
        return AqiAllData.compareChartPointsByTime((b_2) o1, (b_2) o2);
    }
}
