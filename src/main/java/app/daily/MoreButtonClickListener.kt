/*
 * Opens a full daily forecast screen for the home page's address when the more button is tapped.
 */
package app.daily

import android.os.Bundle
import android.view.View
import app.dailyview.DailyView

/**
 * The "more" button of the daily chart on the home page: opens the daily forecast screen of the
 * page's address.
 */
class MoreButtonClickListener(
    private val fragment: DailyFragment,
    private val dailyView: DailyView
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Missing arguments and a missing id both give -1, which the check below turns into no
        // action.
        val addressId = fragment.arguments?.getLong("address_id", -1L) ?: -1L
        if (addressId < 0) return
        val screen = DailyFragment().apply {
            arguments = Bundle().apply {
                putLong("address_id", addressId)
                // The page's current time zone offset travels along with the address.
                putInt("offset_time", fragment.timeZoneOffset)
                putBoolean("show_as_sub_view", false)
            }
        }
        fragment.openFragment(screen)
    }
}
