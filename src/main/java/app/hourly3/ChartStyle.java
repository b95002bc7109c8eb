/*
 * Specializes ChartRenderer to plain ChartEntry and adds styling queries: per-index color, stroke
 * width, alpha, spacing, translucency, marker style and count, and layout insets.
 */
package app.hourly3;

import chartdata.ChartEntry;
import chartdata.ChartLayout;
import chartmarkers.MarkerStyle;

public interface ChartStyle extends ChartRenderer<ChartEntry> {
    int getColorFor(int i);
    boolean isHighlighted();
    float getStrokeWidth();
    int getLineCount();
    MarkerStyle getMarkerStyle();
    boolean isTranslucent();
    int getMarkerCount();
    float getAlpha();
    float getSpacing();
    ChartLayout.Insets getInsets();
}
