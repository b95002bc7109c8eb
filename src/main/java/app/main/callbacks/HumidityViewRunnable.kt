/*
 * Schedules HomeViewRunnable with argument 0 on the home fragment's handler 200 ms later; if there
 * is no home fragment, nothing happens.
 */
package app.main.callbacks

import app.home.HomeViewRunnable
import com.obralix.weather.ui.main.MainActivity

internal class HumidityViewRunnable(
    private val activity: MainActivity
) : Runnable {
    override fun run() {
        activity.homeFragment?.let { homeFragment ->
            homeFragment.mainHandler.postDelayed(HomeViewRunnable(homeFragment, 0), 200L)
        }
    }
}
