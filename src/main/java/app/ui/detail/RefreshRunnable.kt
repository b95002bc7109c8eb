package app.ui.detail

import app.ui.binding.HomeBinding

/**
 * Rebuilds the weather detail popup after a configuration change: a fresh binding is inflated for
 * the new configuration and set up on the popup's dialog, which requests the weather again.
 */
class RefreshRunnable(private val fragment: WeatherDetailFragment) : Runnable {
    override fun run() {
        fragment.binding = HomeBinding.inflate(fragment.hostActivity.layoutInflater)
        fragment.setupDialog(fragment.dialog)
    }
}
