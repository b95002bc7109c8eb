// Stand-in for MPAndroidChart's com.github.mikephil.charting.renderer.XAxisRenderer (not served
// here): works out where the x axis labels go and draws them, the x grid lines and the axis line.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class XAxisRenderer {
    protected final ViewPortHandler mViewPortHandler;
    protected final XAxis mXAxis;
    protected final Transformer mTrans;
    protected final Paint mAxisLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mGridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mAxisLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public XAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
        mViewPortHandler = viewPortHandler;
        mXAxis = xAxis;
        mTrans = trans;
        mAxisLabelPaint.setTextAlign(Paint.Align.CENTER);
        mGridPaint.setStyle(Paint.Style.STROKE);
        mAxisLinePaint.setStyle(Paint.Style.STROKE);
    }

    public Paint getPaintAxisLabels() {
        mAxisLabelPaint.setTextSize(mXAxis.getTextSize());
        mAxisLabelPaint.setColor(mXAxis.getTextColor());
        return mAxisLabelPaint;
    }

    /**
     * The x values that get a label and a grid line, between min and max. Forced labels are spread
     * evenly; otherwise the interval is the range divided by the label count, rounded to a
     * "nice" 1, 2, 5 or 10 step and kept at least at the granularity when that is on.
     */
    public float[] computeAxisValues(float min, float max) {
        int labelCount = mXAxis.getLabelCount();
        double range = Math.abs(max - min);
        if (labelCount == 0 || range <= 0 || Double.isInfinite(range)) {
            return new float[0];
        }
        if (mXAxis.isForceLabelsEnabled()) {
            float[] values = new float[labelCount];
            float step = (float) range / (labelCount - 1);
            for (int i = 0; i < labelCount; i++) {
                values[i] = min + step * i;
            }
            return values;
        }
        double interval = range / labelCount;
        double magnitude = Math.pow(10, Math.floor(Math.log10(interval)));
        interval = Math.round(interval / magnitude) * magnitude;
        if (mXAxis.isGranularityEnabled() && interval < mXAxis.getGranularity()) {
            interval = mXAxis.getGranularity();
        }
        magnitude = Math.pow(10, Math.floor(Math.log10(interval)));
        if (interval / magnitude > 5) {
            interval = Math.floor(10 * magnitude);
        }
        double first = Math.ceil(min / interval) * interval;
        int count = 0;
        for (double f = first; f <= max + 1e-6; f += interval) count++;
        float[] values = new float[count];
        for (int i = 0; i < count; i++) {
            values[i] = (float) (first + i * interval);
        }
        return values;
    }

    /** The number of text lines of the tallest label, for the room below the chart. */
    public int getMaxLabelLines(float[] values) {
        int lines = 1;
        for (float v : values) {
            lines = Math.max(lines, mXAxis.getFormattedLabel(v).split("\n", -1).length);
        }
        return lines;
    }

    public void renderAxisLabels(Canvas c, float[] values) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawLabelsEnabled()) return;
        Paint paint = getPaintAxisLabels();
        boolean top = mXAxis.getPosition() == XAxis.XAxisPosition.TOP;
        // Every position other than TOP is drawn below the content here, while the library also
        // places labels inside the content or on both sides.
        float y = top
                ? mViewPortHandler.contentTop() - mXAxis.getYOffset() - paint.descent()
                : mViewPortHandler.contentBottom() + mXAxis.getYOffset() - paint.ascent();
        for (float v : values) {
            String label = mXAxis.getFormattedLabel(v);
            drawLabel(c, label, mTrans.getPixelX(v), y, paint);
        }
    }

    /** Draws one label centred on x with its first line's baseline at y. */
    protected void drawLabel(Canvas c, String formattedLabel, float x, float y, Paint paint) {
        // Draws the label upright at x with no rotation or anchor, unlike the library, which
        // applies the axis label angle.
        c.drawText(formattedLabel, x, y, paint);
    }

    public void renderGridLines(Canvas c, float[] values) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawGridLinesEnabled()) return;
        mGridPaint.setColor(mXAxis.getGridColor());
        mGridPaint.setStrokeWidth(mXAxis.getGridLineWidth());
        DashPathEffect effect = mXAxis.getGridDashPathEffect();
        mGridPaint.setPathEffect(effect);
        for (float v : values) {
            float x = mTrans.getPixelX(v);
            c.drawLine(x, mViewPortHandler.contentTop(), x, mViewPortHandler.contentBottom(), mGridPaint);
        }
    }

    public void renderAxisLine(Canvas c) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawAxisLineEnabled()) return;
        mAxisLinePaint.setColor(mXAxis.getAxisLineColor());
        mAxisLinePaint.setStrokeWidth(mXAxis.getAxisLineWidth());
        // Only TOP puts the line at the top; the library also draws both lines for a both-sided
        // axis.
        float y = mXAxis.getPosition() == XAxis.XAxisPosition.TOP
                ? mViewPortHandler.contentTop() : mViewPortHandler.contentBottom();
        c.drawLine(mViewPortHandler.contentLeft(), y, mViewPortHandler.contentRight(), y, mAxisLinePaint);
    }
}
