/*
 * Looks up this app's package through the application instance and asks PowerManager whether it is
 * exempt from battery optimizations.
 */
package app.dialogs

import android.os.PowerManager
import com.obralix.weather.BaseApplication

/**
 * Battery optimization state of this app.
 */
object PowerManagerHelper {

    /**
     * Whether the app is exempt from battery optimizations (API 23 and up).
     */
    @JvmStatic
    fun isIgnoringOptimizations(powerManager: PowerManager): Boolean {
        // Before the application instance exists, the answer is false rather than an error.
        val packageName = BaseApplication.instance?.packageName ?: return false
        return powerManager.isIgnoringBatteryOptimizations(packageName)
    }
}
