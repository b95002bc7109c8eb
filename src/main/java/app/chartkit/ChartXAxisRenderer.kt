package app.chartkit

import android.graphics.Canvas
import android.graphics.Paint
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.renderer.XAxisRenderer
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.ViewPortHandler

/**
 * X axis renderer of the timeline charts: draws each label line by line, so the two-line labels of
 * [DayAxisFormatter] show the weekday over the date.
 */
class ChartXAxisRenderer(
    viewPortHandler: ViewPortHandler,
    xAxis: XAxis,
    trans: Transformer
) : XAxisRenderer(viewPortHandler, xAxis, trans) {

    override fun drawLabel(c: Canvas, formattedLabel: String, x: Float, y: Float, paint: Paint) {
        val lineHeight = paint.fontSpacing
        formattedLabel.split("\n").forEachIndexed { line, text ->
            c.drawText(text, x, y + line * lineHeight, paint)
        }
    }
}
