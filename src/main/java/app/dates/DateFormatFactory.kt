/*
 * Formats epoch milliseconds with a fixed pattern and a locale that can be changed between calls;
 * the factory only wraps the constructor.
 */
package app.dates

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Formats instants with a fixed pattern; the locale (device locale by default) may be set before
 * formatting, e.g. English for a date stored as a flag.
 */
class PatternDateFormat(val pattern: String) {
    var locale: Locale = Locale.getDefault()

    /**
     * A new SimpleDateFormat is built for every call, so no formatter state is shared between
     * calls and a changed locale applies to the next one.
     */
    fun format(timeMillis: Long): String = SimpleDateFormat(pattern, locale).format(Date(timeMillis))
}

object DateFormatFactory {
    fun create(pattern: String): PatternDateFormat = PatternDateFormat(pattern)
}
