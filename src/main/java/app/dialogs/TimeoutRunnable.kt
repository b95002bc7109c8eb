/*
 * Refreshes the home screen's weather when run; only kind 1 acts, and target must then be a
 * HomeViewModel.
 */
package app.dialogs

import app.home.HomeViewModel

/**
 * Runs when weather data has aged: kind 1 asks the home screen's view model for the focused
 * address's weather again, 15 minutes after the last successful load.
 */
class TimeoutRunnable(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        if (kind == 1) {
            val viewModel = target as HomeViewModel
            // With no focused address, nothing is fetched.
            viewModel.focusedAddress?.let { viewModel.fetchWeatherData(it) }
        }
    }
}
