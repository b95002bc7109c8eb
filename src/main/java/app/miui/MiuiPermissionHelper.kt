/*
 * Detects MIUI by reading a system property, and keeps a reference to the permission dialog that
 * is open.
 */
package app.miui

import android.app.AlertDialog
import android.annotation.SuppressLint

/**
 * MIUI (Xiaomi) asks separately for permission to show pop-up windows while running in the
 * background; the drawer menu offers it there.
 */
object MiuiPermissionHelper {

    /**
     * The MIUI permission dialog on screen.
     */
    @JvmField
    var dialog: AlertDialog? = null

    /**
     * The MIUI version name the device reports ("ro.miui.ui.version.name"); empty on other
     * systems, where the permission does not exist.
     */
    @SuppressLint("PrivateApi")
    @JvmStatic
    fun getMiuiPermission(): String {
        return try {
            // SystemProperties is a hidden platform class, so it is reached by reflection; any
            // failure, or a result that is not a String, yields an empty string.
            val systemProperties = Class.forName("android.os.SystemProperties")
            val get = systemProperties.getMethod("get", String::class.java)
            (get.invoke(null, "ro.miui.ui.version.name") as? String).orEmpty()
        } catch (e: Exception) {
            ""
        }
    }
}
