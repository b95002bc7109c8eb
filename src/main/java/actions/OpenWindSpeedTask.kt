/*
 * Runnable that opens the wind speed detail chart on the main activity, but only for the wind
 * speed action kind.
 */
package actions

import app.chart.ChartType2
import com.obralix.weather.ui.main.MainActivity

/**
 * Pending action "VIEW_WIND_SPEED" from a notification: opens the wind speed chart of the home
 * details grid. kind 3 is the wind speed action.
 */
class OpenWindSpeedTask(private val activity: MainActivity, private val kind: Int) : Runnable {
    override fun run() {
        // Any other kind does nothing.
        if (kind == 3) {
            // With a null homeFragment the action is dropped and never retried.
            activity.homeFragment?.showDetailDialog(ChartType2.WIND_SPEED)
        }
    }
}
