package app.clicks

import android.content.Context

/**
 * Answers, for the permission result logger, whether the app is exempt from battery
 * optimizations. Kind 0 is the only kind the callers use.
 */
class BatteryOptimizationHandler(val target: Any, val kind: Int) : () -> Any? {
    override operator fun invoke(): Any? = PermissionHelper.isIgnoringBatteryOptimizations(target as Context)
}
