/*
 * Builds value labels for bars and line points: a number plus an optional unit suffix. Both label
 * hooks route to formatValue. formatValue may swap the plotted y for a mapped value and prints a
 * whole number when the plotted y is whole. Otherwise it prints at most one decimal, and it passes
 * the number, a separator and the suffix to PathJoiner.join.
 */
package app.chart

import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.formatter.ValueFormatter
import java.math.RoundingMode
import java.text.DecimalFormat
import java.util.Locale
import app.util.PathJoiner

class PostfixValueFormatter(
    private val postFix: String,
    private val valueMap: HashMap<Float, Float>?,
) : ValueFormatter() {
    private val format = DecimalFormat("#.#").apply {
        // FLOOR rounds toward negative infinity: 2.79 prints "2.7" and -2.71 prints "-2.8"; "#.#"
        // also drops a trailing zero.
        roundingMode = RoundingMode.FLOOR
    }

    override fun getBarLabel(barEntry: BarEntry): String {
        return formatValue(barEntry)
    }

    override fun getPointLabel(entry: Entry): String {
        return formatValue(entry)
    }

    private fun formatValue(entry: Entry): String {
        // The space separator is used only when there is a suffix, so an empty postFix leaves the
        // bare number.
        val postFixPrefix = if (postFix.isEmpty()) "" else " "
        // The lookup uses the exact float key, so a y that differs by rounding falls back to
        // entry.y itself.
        val value: Float = valueMap?.get(entry.y) ?: entry.y
        // Whether entry.y is whole picks the format, even when valueMap supplies a different
        // value.
        val formattedValue = if (entry.y == entry.y.toLong().toFloat()) {
            // toLong truncates, so a whole y of 20 mapped to 21.6 prints "21".
            String.format(Locale.US, "%d", value.toLong())
        } else {
            format.format(value)
        }
        return PathJoiner.join(formattedValue, postFixPrefix, postFix)
    }
}
