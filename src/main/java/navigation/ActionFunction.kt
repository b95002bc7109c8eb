/*
 * Adapts one untyped callback to one of two targets picked by an integer mode. The target and the
 * argument are cast at call time to the types that mode needs, so a wrong pairing throws
 * ClassCastException.
 */
package navigation

import app.debug.NavMenuFragment
import app.home.HomeWeatherConsumer
import com.obralix.weathersdk.models.Address

// Mode 0 forwards a clicked address, any other mode refreshes the menu fragment
internal class ActionFunction(private val target: Any, private val mode: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (mode) {
            0 -> {
                (target as HomeWeatherConsumer).invoke(p1 as Address)
            }

            else -> {
                // The argument must be a Boolean even though its value is not read; any other type
                // fails the cast here.
                p1 as Boolean
                val fragment = target as NavMenuFragment
                fragment.updateLockScreenNewsItems()
                fragment.refreshLocationPermissionItems()
            }
        }
    }
}
