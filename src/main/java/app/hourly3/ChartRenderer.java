/*
 * Extends ChartAxis with row, slot and radius-scale queries and a visibility flag.
 */
package app.hourly3;

import chartdata.ChartEntry;

public interface ChartRenderer<T extends ChartEntry> extends ChartAxis<T> {
    int getRowCount();
    int getSlotCount();
    float getRadiusScale();
    boolean isVisibleOnly();
}
