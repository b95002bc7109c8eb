/*
 * Fixes the entry type to ChartEntry and adds two integer queries to ChartAxis.
 */
package app.hourly3;

import chartdata.ChartEntry;

public interface ChartPoint extends ChartAxis<ChartEntry> {
    int getOrdinal();
    int getDepth();
}
