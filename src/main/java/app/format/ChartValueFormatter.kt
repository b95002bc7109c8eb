/*
 * A chart value formatter that the chart calls for each axis label. The pattern and the locale
 * symbols are built once for each instance.
 */
package app.format

import android.content.Context
import com.github.mikephil.charting.formatter.ValueFormatter
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols

/**
 * Labels the y axis of the charts: a whole value shows without decimals, any other with one
 * (12 gives "12", 12.5 gives "12.5"), in the app's locale, followed by [postFix].
 */
class ChartValueFormatter(context: Context, private val postFix: String = "") : ValueFormatter() {

    /**
     * The symbols come from the first configured locale, so a comma-decimal locale shows 12.5 as
     * "12,5". Values with more decimals round to one place, so 12.46 gives "12.5".
     */
    private val format = DecimalFormat("#.#", DecimalFormatSymbols(context.resources.configuration.locales[0]))

    override fun getFormattedValue(value: Float): String {
        return format.format(value) + postFix
    }
}
