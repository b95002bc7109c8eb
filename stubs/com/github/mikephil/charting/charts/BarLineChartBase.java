// Stand-in for MPAndroidChart's com.github.mikephil.charting.charts.BarLineChartBase (not served
// here): a chart with an x axis and left/right y axes. It fits the axes to the data, lays out the
// content area with room for the labels, and draws grid, axis lines and labels; subclasses draw
// the values.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;

public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T> {
    protected final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    protected final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    protected final Transformer mLeftAxisTransformer = new Transformer(mViewPortHandler);
    protected final Transformer mRightAxisTransformer = new Transformer(mViewPortHandler);
    protected XAxisRenderer mXAxisRenderer = new XAxisRenderer(mViewPortHandler, mXAxis, mLeftAxisTransformer);
    private boolean mDoubleTapToZoomEnabled = true;
    private boolean mScaleEnabled = true;
    private boolean mPinchZoomEnabled = false;
    private boolean mDragEnabled = true;
    private boolean mDrawGridBackground = false;
    private boolean mDrawBorders = false;
    private final Paint mGridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mAxisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBackgroundPaint = new Paint();
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected float mXMin;
    protected float mXMax;

    public BarLineChartBase(Context context) {
        super(context);
        init();
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mXAxis.setPosition(XAxis.XAxisPosition.TOP);
        mGridPaint.setStyle(Paint.Style.STROKE);
        mAxisPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setColor(0xff000000);
        mBackgroundPaint.setColor(0xfff0f0f0);
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public YAxis getAxis(YAxis.AxisDependency axis) {
        return axis == YAxis.AxisDependency.LEFT ? mAxisLeft : mAxisRight;
    }

    public Transformer getTransformer(YAxis.AxisDependency which) {
        return which == YAxis.AxisDependency.LEFT ? mLeftAxisTransformer : mRightAxisTransformer;
    }

    public void setXAxisRenderer(XAxisRenderer renderer) {
        mXAxisRenderer = renderer;
    }

    public XAxisRenderer getRendererXAxis() {
        return mXAxisRenderer;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        mDoubleTapToZoomEnabled = enabled;
    }

    public boolean isDoubleTapToZoomEnabled() {
        return mDoubleTapToZoomEnabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    public boolean isScaleEnabled() {
        return mScaleEnabled;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoomEnabled = enabled;
    }

    public boolean isPinchZoomEnabled() {
        return mPinchZoomEnabled;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public boolean isDragEnabled() {
        return mDragEnabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
    }

    /** The x range the axis shows: the data's, widened by subclasses (bars need half a bar). */
    protected void calcXRange() {
        mXAxis.calculate(mData.getXMin(), mData.getXMax());
        mXMin = mXAxis.getAxisMinimum();
        mXMax = mXAxis.getAxisMaximum();
    }

    /** The values of the y labels of an axis, evenly spread over its range. */
    private float[] yLabelValues(YAxis axis) {
        int count = axis.getLabelCount();
        float min = axis.getAxisMinimum();
        float max = axis.getAxisMaximum();
        // Exactly labelCount labels, evenly spread from min to max. MPAndroidChart does this only
        // for forced label counts; otherwise it rounds the interval to a readable value.
        float step = (max - min) / (count - 1);
        if (axis.isGranularityEnabled() && step < axis.getGranularity()) {
            step = axis.getGranularity();
            count = (int) ((max - min) / step) + 1;
        }
        float[] values = new float[Math.max(count, 0)];
        for (int i = 0; i < values.length; i++) {
            values[i] = min + step * i;
        }
        return values;
    }

    private float labelWidth(YAxis axis) {
        if (!axis.isEnabled() || !axis.isDrawLabelsEnabled()
                || axis.getLabelPosition() != YAxis.YAxisLabelPosition.OUTSIDE_CHART) {
            return 0f;
        }
        mLabelPaint.setTextSize(axis.getTextSize());
        float width = 0f;
        for (float v : yLabelValues(axis)) {
            width = Math.max(width, mLabelPaint.measureText(axis.getFormattedLabel(v)));
        }
        return width + axis.getXOffset() * 2 + Utils.convertDpToPixel(2f);
    }

    @Override
    protected void drawChart(Canvas canvas) {
        mViewPortHandler.setChartDimens(getWidth(), getHeight());
        calcXRange();
        // Both axes take the range of all sets, while MPAndroidChart gives each axis only the sets
        // that depend on it.
        mAxisLeft.calculate(mData.getYMin(), mData.getYMax());
        mAxisRight.calculate(mData.getYMin(), mData.getYMax());

        // Room for the x labels: as many lines as the tallest label has.
        mLeftAxisTransformer.prepareMatrixValuePx(mXMin, mXMax - mXMin, 1f, 0f);
        float[] xValues = mXAxisRenderer.computeAxisValues(mXMin, mXMax);
        Paint xPaint = mXAxisRenderer.getPaintAxisLabels();
        float xLabelHeight = 0f;
        if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {
            xLabelHeight = mXAxisRenderer.getMaxLabelLines(xValues) * xPaint.getFontSpacing() + mXAxis.getYOffset();
        }
        boolean xTop = mXAxis.getPosition() == XAxis.XAxisPosition.TOP;
        // Only label room plus 2dp on each side. MPAndroidChart also reserves room for the legend
        // and keeps every offset at or above its minimum offset.
        float offsetTop = mExtraTopOffset + (xTop ? xLabelHeight : 0f) + Utils.convertDpToPixel(2f);
        float offsetBottom = mExtraBottomOffset + (xTop ? 0f : xLabelHeight) + Utils.convertDpToPixel(2f);
        float offsetLeft = mExtraLeftOffset + labelWidth(mAxisLeft) + Utils.convertDpToPixel(2f);
        float offsetRight = mExtraRightOffset + labelWidth(mAxisRight) + Utils.convertDpToPixel(2f);
        mViewPortHandler.restrainViewPort(offsetLeft, offsetTop, offsetRight, offsetBottom);
        mLeftAxisTransformer.prepareMatrixValuePx(mXMin, mXMax - mXMin,
                mAxisLeft.getAxisMaximum() - mAxisLeft.getAxisMinimum(), mAxisLeft.getAxisMinimum());
        mRightAxisTransformer.prepareMatrixValuePx(mXMin, mXMax - mXMin,
                mAxisRight.getAxisMaximum() - mAxisRight.getAxisMinimum(), mAxisRight.getAxisMinimum());

        if (mDrawGridBackground) {
            canvas.drawRect(mViewPortHandler.getContentRect(), mBackgroundPaint);
        }
        mXAxisRenderer.renderGridLines(canvas, xValues);
        drawYAxis(canvas, mAxisLeft, mLeftAxisTransformer, true);
        drawYAxis(canvas, mAxisRight, mRightAxisTransformer, false);
        mXAxisRenderer.renderAxisLine(canvas);
        if (mDrawBorders) {
            canvas.drawRect(mViewPortHandler.getContentRect(), mBorderPaint);
        }

        drawData(canvas);
        drawValues(canvas);
        mXAxisRenderer.renderAxisLabels(canvas, xValues);

        if (mHighlight != null && mMarker != null && mDrawMarkers) {
            Transformer trans = mLeftAxisTransformer;
            // Always placed through the left axis, while MPAndroidChart uses the axis of the
            // highlighted set.
            mMarker.draw(canvas, trans.getPixelX(mHighlight.getX()), trans.getPixelY(mHighlight.getY()));
        }
    }

    private void drawYAxis(Canvas canvas, YAxis axis, Transformer trans, boolean left) {
        if (!axis.isEnabled()) return;
        float[] values = yLabelValues(axis);
        if (axis.isDrawGridLinesEnabled()) {
            mGridPaint.setColor(axis.getGridColor());
            mGridPaint.setStrokeWidth(axis.getGridLineWidth());
            mGridPaint.setPathEffect(axis.getGridDashPathEffect());
            for (float v : values) {
                float y = trans.getPixelY(v);
                canvas.drawLine(mViewPortHandler.contentLeft(), y, mViewPortHandler.contentRight(), y, mGridPaint);
            }
        }
        float x = left ? mViewPortHandler.contentLeft() : mViewPortHandler.contentRight();
        if (axis.isDrawAxisLineEnabled()) {
            mAxisPaint.setColor(axis.getAxisLineColor());
            mAxisPaint.setStrokeWidth(axis.getAxisLineWidth());
            canvas.drawLine(x, mViewPortHandler.contentTop(), x, mViewPortHandler.contentBottom(), mAxisPaint);
        }
        if (axis.isDrawLabelsEnabled()) {
            mLabelPaint.setTextSize(axis.getTextSize());
            mLabelPaint.setColor(axis.getTextColor());
            boolean outside = axis.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART;
            mLabelPaint.setTextAlign(left == outside ? Paint.Align.RIGHT : Paint.Align.LEFT);
            float labelX = left == outside ? x - axis.getXOffset() - Utils.convertDpToPixel(2f)
                    : x + axis.getXOffset() + Utils.convertDpToPixel(2f);
            float half = (mLabelPaint.descent() + mLabelPaint.ascent()) / 2f;
            for (float v : values) {
                canvas.drawText(axis.getFormattedLabel(v), labelX, trans.getPixelY(v) - half, mLabelPaint);
            }
        }
    }

    /** Draws the series of the data. */
    protected abstract void drawData(Canvas canvas);

    /** Draws the value texts of the series that have them on. */
    protected abstract void drawValues(Canvas canvas);

    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        Highlight best = null;
        float bestDistance = Float.MAX_VALUE;
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            IDataSet<? extends Entry> set = mData.getDataSetByIndex(s);
            if (!set.isHighlightEnabled()) continue;
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                // Only the x distance counts, with no limit. MPAndroidChart's highlighter also
                // weighs y and ignores touches beyond its maximum highlight distance.
                float distance = Math.abs(mLeftAxisTransformer.getPixelX(e.getX()) - x);
                if (distance < bestDistance) {
                    bestDistance = distance;
                    best = new Highlight(e.getX(), e.getY(), s);
                }
            }
        }
        return best;
    }
}
