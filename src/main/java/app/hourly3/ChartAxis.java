/*
 * Extends ChartSeries with two boolean flags and a float tick spacing.
 */
package app.hourly3;

import chartdata.ChartEntry;

public interface ChartAxis<T extends ChartEntry> extends ChartSeries<T> {
    boolean isLabelled();
    boolean isStacked();
    float getTickSpacing();
}
