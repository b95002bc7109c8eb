/*
 * Root contract of the chart interfaces here, generic over one ChartEntry subtype T that every
 * entry-returning method shares. It declares index-based access to values and entries, x and y
 * extents, lookups by coordinates, selection and highlight state, a marker, a palette, a title and
 * a value label.
 */
package app.hourly3;

import chartcomponents.ChartColors;
import chartcomponents.HighlightSet;
import chartdata.ChartEntry;
import chartdata.ChartMath;
import chartmarkers.ChartMarker;
import chartutils.ValueLabel;

import java.util.ArrayList;
import java.util.List;

public interface ChartBase<T extends ChartEntry> {
    int getValueAt(int i);

    boolean isEnabled();

    int getIndexOf(int i);

    void setRadius(float f);

    List<Integer> getValues();

    void setPosition(float x, float y);

    ArrayList getItemsNear(float range);

    float getScale();

    boolean isFilled();

    HighlightSet.Range getHighlight();

    void setSelected(boolean selected);

    int getSelectedIndex();

    ValueLabel getValueLabel();

    int getColumnCount();

    boolean isClipped();

    /**
     * Unlike findNearest, this lookup takes a PointMapper along with the coordinates.
     */
    T pickAt(float x, float y, ChartMath.PointMapper mapper);

    int indexOfEntry(T entry);

    float getMinX();

    float getMaxX();

    T findNearest(float x, float y);

    boolean isVisible();

    boolean isHighlightable();

    ChartColors.Palette getPalette();

    void setMarker(ChartMarker marker);

    String getTitle();

    float getMinY();

    void setIndex(int i);

    float getMaxY();

    ChartMarker getMarker();

    float getOffset();

    T getEntry(int i);

    float getWidth();
}
