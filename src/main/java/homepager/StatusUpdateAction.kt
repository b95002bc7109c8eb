/*
 * Follows one load status and drives the hourly screen's refresh spinner and its error message.
 */
package homepager

import app.analytics.ViewUtils
import app.hourly2.HourlyFragment
import com.obralix.weather.R

/**
 * Observes the load status of the hourly screen (kind 1): 1 while loading keeps the refresh
 * spinner turning; 0 (loaded) or -1 (error) stops it, and an error with no hours to show puts the
 * error text in place of the list.
 */
class StatusUpdateAction(private val fragment: HourlyFragment, private val kind: Int) : (Int?) -> Unit {
    override fun invoke(status: Int?) {
        // Once the fragment has no view, updates are dropped.
        val binding = fragment.binding ?: return
        // Any status other than 1, null included, stops the spinner.
        binding.swipeRefreshLayout.isRefreshing = status == 1
        // When hours are already shown, an error leaves the list in place.
        if (status == -1 && fragment.hourlyData.isNullOrEmpty()) {
            binding.messageText.setText(R.string.message_network_error)
            ViewUtils.show(binding.messageText)
            ViewUtils.hide(binding.recyclerView)
        }
    }
}
