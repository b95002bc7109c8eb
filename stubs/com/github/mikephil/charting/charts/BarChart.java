// Stand-in for MPAndroidChart's com.github.mikephil.charting.charts.BarChart (not served here):
// draws each bar series as bars from zero to the value, barWidth wide in x units, with value
// texts above them (or inside their ends) and, on request, a grey shadow column behind each bar.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

public class BarChart extends BarLineChartBase<BarData> {
    private final Paint mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mShadowPaint = new Paint();
    private boolean mDrawBarShadow = false;
    private boolean mDrawValueAboveBar = true;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Half a bar more on each side, so the outer bars fit. */
    @Override
    protected void calcXRange() {
        // Always widened by half a bar here, while MPAndroidChart's BarChart widens only after
        // setFitBars(true).
        float half = mData.getBarWidth() / 2f;
        mXMin = mData.getXMin() - half;
        mXMax = mData.getXMax() + half;
        mXAxis.mAxisMinimum = mXMin;
        mXAxis.mAxisMaximum = mXMax;
    }

    /** With a shadow, each bar's full column (the whole y range) is filled grey behind it. */
    public void setDrawBarShadow(boolean enabled) {
        mDrawBarShadow = enabled;
    }

    /** Value texts above the bar ends, or just inside them when false. */
    public void setDrawValueAboveBar(boolean enabled) {
        mDrawValueAboveBar = enabled;
    }

    private float baseline() {
        return Math.max(mAxisLeft.getAxisMinimum(), Math.min(0f, mAxisLeft.getAxisMaximum()));
    }

    @Override
    protected void drawData(Canvas canvas) {
        float half = mData.getBarWidth() / 2f;
        float base = mLeftAxisTransformer.getPixelY(baseline());
        for (IBarDataSet set : mData.getDataSets()) {
            if (set == null || !set.isVisible()) continue;
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                if (mDrawBarShadow) {
                    // A fixed colour here, while MPAndroidChart uses each set's own bar shadow
                    // colour.
                    mShadowPaint.setColor(0xffd7d7d7);
                    canvas.drawRect(mLeftAxisTransformer.getPixelX(e.getX() - half), mLeftAxisTransformer.getPixelY(mAxisLeft.getAxisMaximum()),
                            mLeftAxisTransformer.getPixelX(e.getX() + half), mLeftAxisTransformer.getPixelY(mAxisLeft.getAxisMinimum()), mShadowPaint);
                }
                mBarPaint.setColor(set.getColor(i));
                // Always the left axis and one rectangle per entry, while MPAndroidChart uses each
                // set's axis and splits stacked entries.
                float left = mLeftAxisTransformer.getPixelX(e.getX() - half);
                float right = mLeftAxisTransformer.getPixelX(e.getX() + half);
                float top = mLeftAxisTransformer.getPixelY(e.getY());
                canvas.drawRect(left, Math.min(top, base), right, Math.max(top, base), mBarPaint);
            }
        }
    }

    @Override
    protected void drawValues(Canvas canvas) {
        mValuePaint.setTextAlign(Paint.Align.CENTER);
        for (IBarDataSet set : mData.getDataSets()) {
            if (set == null || !set.isVisible() || !set.isDrawValuesEnabled()) continue;
            mValuePaint.setTextSize(set.getValueTextSize());
            mValuePaint.setColor(set.getValueTextColor());
            ValueFormatter formatter = set.getValueFormatter();
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                String text = formatter != null ? formatter.getBarLabel(e) : String.valueOf(e.getY());
                // The same offset for every sign, while MPAndroidChart puts values of negative
                // bars below their ends.
                float offset = mDrawValueAboveBar ? -mValuePaint.descent() * 2 : mValuePaint.getTextSize();
                canvas.drawText(text, mLeftAxisTransformer.getPixelX(e.getX()),
                        mLeftAxisTransformer.getPixelY(e.getY()) + offset, mValuePaint);
            }
        }
    }
}
