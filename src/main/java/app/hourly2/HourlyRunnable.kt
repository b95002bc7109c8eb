/*
 * Runs one of two actions chosen by kind. Kind 0 shows a list of hours on a HourlyFragment; any
 * other kind passes source.e to a on each listener in target.
 */
package app.hourly2

import com.obralix.weathersdk.models.weather.DataHour
import app.work.a_2
import q1.h_2

class HourlyRunnable(
    private val kind: Int,
    private val target: Any,
    private val argument: Any,
) : Runnable {

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        // Arguments of the wrong type fail with ClassCastException when run is called.
        when (kind) {
            0 -> (target as HourlyFragment).showList(argument as ArrayList<DataHour>)
            else -> {
                val listeners = target as List<a_2>
                val source = argument as h_2
                for (listener in listeners) {
                    listener.a(source.e)
                }
            }
        }
    }
}
