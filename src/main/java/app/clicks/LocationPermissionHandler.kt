package app.clicks

import android.content.Context

/**
 * Answers, for the permission result logger, whether location permission is granted. Kind 0 is
 * the only kind the callers use.
 */
class LocationPermissionHandler(val target: Any, val kind: Int) : () -> Any? {
    override operator fun invoke(): Any? = PermissionHelper.hasLocationPermission(target as Context)
}
