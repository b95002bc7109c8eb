/*
 * Starts a reload of the daily forecast on pull-to-refresh, or stops the spinner when there is no
 * address.
 */
package app.daily

import androidx.lifecycle.viewModelScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ui.binding.WeatherMainBinding
import kotlinx.coroutines.launch

/**
 * Pull-to-refresh of the daily screen: loads the address's forecast again.
 */
class RefreshListener(
    private val fragment: DailyFragment,
    private val binding: WeatherMainBinding
) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        val viewModel = fragment.viewModel
        // Without an address nothing loads, so the spinner is stopped here.
        if (viewModel.addressId < 0) {
            binding.swipeRefreshLayout.isRefreshing = false
            return
        }
        // The coroutine runs in the view model's scope, and failures go to its exception handler.
        viewModel.viewModelScope.launch(viewModel.exceptionHandler) {
            GetDataCoroutine(viewModel).run()
        }
    }
}
