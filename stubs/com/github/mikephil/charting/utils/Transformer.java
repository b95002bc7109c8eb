// Stand-in for MPAndroidChart's com.github.mikephil.charting.utils.Transformer (not served here):
// maps chart values (x, y) to pixels inside the view port, linearly.
package com.github.mikephil.charting.utils;

public class Transformer {
    private final ViewPortHandler viewPortHandler;
    private float xMin;
    private float xRange = 1f;
    private float yMin;
    private float yRange = 1f;

    public Transformer(ViewPortHandler viewPortHandler) {
        this.viewPortHandler = viewPortHandler;
    }

    /** Sets the value ranges that the content rectangle shows. */
    public void prepareMatrixValuePx(float xChartMin, float deltaX, float deltaY, float yChartMin) {
        xMin = xChartMin;
        xRange = deltaX == 0f ? 1f : deltaX;
        yMin = yChartMin;
        yRange = deltaY == 0f ? 1f : deltaY;
    }

    public float getPixelX(float x) {
        // A plain linear mapping: unlike the library's matrix-based transformer, zoom and drag of
        // the view port are not applied.
        return viewPortHandler.contentLeft() + (x - xMin) / xRange * viewPortHandler.getContentRect().width();
    }

    public float getPixelY(float y) {
        return viewPortHandler.contentBottom() - (y - yMin) / yRange * viewPortHandler.getContentRect().height();
    }

    /** Turns value pairs (x0, y0, x1, y1, ...) into pixels in place. */
    public void pointValuesToPixel(float[] pts) {
        for (int i = 0; i + 1 < pts.length; i += 2) {
            pts[i] = getPixelX(pts[i]);
            pts[i + 1] = getPixelY(pts[i + 1]);
        }
    }
}
