/*
 * Logs which date format the user picked. It renders the current time with each pattern in
 * DateFormats.patterns and compares the result to the chosen label. The first matching pattern
 * index i yields UNIT_SETTING_DATE_FORMAT_(i+1), and a label that matches none falls back to
 * format 1.
 */
package app.dialogs

import app.analytics.AnalyticsEvent5
import app.analytics.ButtonClickTracker
import app.selection.SingleChoiceAdapter
import app.toasts.AndroidUtils
import app.clicks.DateFormats

class DateFormatListener : SingleChoiceAdapter.OnChoiceChangedListener {

    override fun onChoiceChanged(item: String) {
        // Read once, so all thirteen comparisons use the same instant. A label rendered at another
        // moment matches only if its pattern gives the same text for both times, for example a
        // pattern that shows no minutes.
        val nowMillis: Long = System.currentTimeMillis()
        val patterns = DateFormats.patterns
        // Conditions are tried in order and stop at the first match. Patterns that render
        // identically at this instant report the lower index, and patterns after the match are
        // never indexed.
        val eventName: AnalyticsEvent5 = when {
            item == AndroidUtils.formatDate(nowMillis, patterns[0]) -> {
                AnalyticsEvent5.UNIT_SETTING_DATE_FORMAT_1
            }
            item == AndroidUtils.formatDate(nowMillis, patterns[1]) -> {
                AnalyticsEvent5.UNIT_SETTING_DATE_FORMAT_2
            }
            item == AndroidUtils.formatDate(nowMillis, patterns[2]) -> {
                AnalyticsEvent5.UNIT_SETTING_DATE_FORMAT_3
            }
            item == AndroidUtils.formatDate(nowMillis, patterns[3]) -> {
                AnalyticsEvent5.UNIT_SETTING_DATE_FORMAT_4
            }
            item == AndroidUtils.formatDate(nowMillis, patterns[4]) -> {
                AnalyticsEvent5.UNIT_SETTING_DATE_FORMAT_5
            }
            item == AndroidUtils.formatDate(nowMillis, patterns[5]) -> {
                AnalyticsEvent5.UNIT_SETTING_DATE_FORMAT_6
            }
            item == AndroidUtils.formatDate(nowMillis, patterns[6]) -> {
                AnalyticsEvent5.UNIT_SETTING_DATE_FORMAT_7
            }
            item == AndroidUtils.formatDate(nowMillis, patterns[7]) -> {
                AnalyticsEvent5.UNIT_SETTING_DATE_FORMAT_8
            }
            item == AndroidUtils.formatDate(nowMillis, patterns[8]) -> {
                AnalyticsEvent5.UNIT_SETTING_DATE_FORMAT_9
            }
            item == AndroidUtils.formatDate(nowMillis, patterns[9]) -> {
                AnalyticsEvent5.UNIT_SETTING_DATE_FORMAT_10
            }
            item == AndroidUtils.formatDate(nowMillis, patterns[10]) -> {
                AnalyticsEvent5.UNIT_SETTING_DATE_FORMAT_11
            }
            item == AndroidUtils.formatDate(nowMillis, patterns[11]) -> {
                AnalyticsEvent5.UNIT_SETTING_DATE_FORMAT_12
            }
            item == AndroidUtils.formatDate(nowMillis, patterns[12]) -> {
                AnalyticsEvent5.UNIT_SETTING_DATE_FORMAT_13
            }
            else -> {
                AnalyticsEvent5.UNIT_SETTING_DATE_FORMAT_1
            }
        }
        ButtonClickTracker.logButtonClick(eventName)
    }
}
