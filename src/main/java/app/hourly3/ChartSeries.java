/*
 * Adds only a series count to ChartBase and keeps its entry type.
 */
package app.hourly3;

import chartdata.ChartEntry;

public interface ChartSeries<T extends ChartEntry> extends ChartBase<T> {
    int getSeriesCount();
}
