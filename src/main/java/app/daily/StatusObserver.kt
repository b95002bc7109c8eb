/*
 * Maps the daily screen's load status onto the refresh spinner and, on a failure with no data,
 * onto the error message.
 */
package app.daily

import app.analytics.ViewUtils
import com.obralix.weather.R

/**
 * Observes the load status of the daily screen (kind 0): 1 while loading keeps the refresh spinner
 * turning; 0 (loaded) or -1 (nothing found) stops it, and -1 with no days to show puts the error
 * text in place of the list.
 */
class StatusObserver(private val fragment: DailyFragment, private val kind: Int) : (Int?) -> Unit {
    override fun invoke(status: Int?) {
        // Once the view is gone there is nothing to update.
        val binding = fragment.binding ?: return
        // A null status counts as not loading and stops the spinner.
        binding.swipeRefreshLayout.isRefreshing = status == 1
        // When days are already shown, a failure keeps the old list.
        if (status == -1 && fragment.dailyData.isNullOrEmpty()) {
            binding.messageText.setText(R.string.message_network_error)
            ViewUtils.show(binding.messageText)
            ViewUtils.hide(binding.recyclerView)
        }
    }
}
