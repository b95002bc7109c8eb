/*
 * Answers, through a callback holder, whether location can be used now.
 */
package app.location

import android.content.Context
import app.clicks.PermissionCallbackHolder
import app.clicks.PermissionHelper
import app.weather.utils.CityUtils

/**
 * Location checks of the drawer menu.
 */
object FusedLocationHelper {

    /**
     * Tells holder whether the current place can be found: location permission is granted and
     * the device's location is on.
     */
    @JvmStatic
    fun checkLocationSettings(context: Context, holder: PermissionCallbackHolder) {
        // Because && short-circuits, the GPS state is read only when permission is granted; holder
        // gets exactly one answer either way.
        holder.deliver(PermissionHelper.hasLocationPermission(context) && CityUtils.isGpsEnabled(context))
    }
}
