/*
 * A BarEntry series that adds a baseline, grid, point and padding counts, an animation flag and
 * labels.
 */
package app.hourly3;

import chartdata.BarEntry;

public interface HourlyData extends ChartSeries<BarEntry> {
    int getBaseline();
    int getGridCount();
    int getPointCount();

    boolean isAnimated();

    String[] getLabels();

    int getPadding();
}
