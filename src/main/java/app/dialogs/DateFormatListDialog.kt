/*
 * Offers date patterns as a single choice, showing each as the current date formatted with it,
 * while getAllItems returns the patterns themselves at matching positions.
 */
package app.dialogs

import androidx.fragment.app.FragmentActivity
import app.toasts.AndroidUtils
import app.clicks.DateFormats
import com.obralix.weather.R

class DateFormatListDialog(activity: FragmentActivity) :
    SingleChoiceDialog<String>(activity = activity) {

    private val dateFormats: Array<String> = DateFormats.patterns
    /**
     * The samples are fixed at construction; indices 0 to 12 need at least 13 patterns, or this
     * throws.
     */
    private val formattedDates: List<String> = (0..12).map {
        val pattern = dateFormats[it]
        val formattedDate = AndroidUtils.formatDate(
            System.currentTimeMillis(),
            pattern
        )
        return@map formattedDate
    }

    override fun getItems(): List<String> = formattedDates
    override fun getAllItems(): List<String> = dateFormats.toList()
    override fun getTitleRes(): Int = R.string.date_time_format
}
