/*
 * Static entry points that refresh widgets and then decide on a follow-up, report granted
 * notification permissions as an analytics user property, and choose a first current address when
 * none is stored.
 */
package app.clicks

import android.content.Context
import app.analytics2.Analytics
import app.prefs.AppPreferences
import app.widget2.WidgetUtils
import com.obralix.firebase_events.models.UserPropertyEv
import com.obralix.weather.BaseApplication
import com.obralix.weathersdk.models.Address

object AppHelper {
    @JvmStatic
    @JvmOverloads
    fun refreshWeather(context: Context, checkCondition: Boolean = false, callback: ((Boolean) -> Unit)? = null) {
        // The widget refresh result goes through PreferenceCheckCallback, which ORs it with the
        // enabled notification features before WidgetServiceToggle receives it.
        val toggle = WidgetServiceToggle(context, checkCondition, callback)
        val check = PreferenceCheckCallback(context, toggle)
        WidgetUtils.refreshWidgetsWithCallback(context, check)
    }

    @JvmStatic
    fun updateNotificationProperty(context: Context) {
        val allowNoti = PermissionHelper.hasNotificationPermission(context)
        val allowNotiFS = PermissionHelper.canUseFullScreenIntent(context)
        var property = ""
        if (allowNoti) property += "noti"
        if (allowNotiFS) {
            if (property.isNotEmpty()) property += ","
            property += "notiFullScreen"
        }
        // With neither permission nothing is sent; with both, the value is "noti,notiFullScreen".
        if (property.isEmpty()) return
        Analytics.setUserProperty(UserPropertyEv("allow_notification", property))
    }

    @JvmStatic
    fun saveDefaultAddress(addresses: ArrayList<Address>) {
        val context = BaseApplication.instance ?: return
        if (AppPreferences.instance == null) {
            AppPreferences.instance = AppPreferences()
        }
        val helper = AppPreferences.instance!!.getPreferencesHelper(context)
        if (helper.getCurrentAddressId() > 0) return
        // Uses index 0 when current location is on, otherwise the second address if there are two
        // or more (two addresses give 1); the indices check also skips index 0 on an empty list.
        val index = if (helper.isCurrentLocationEnabled()) 0 else if (addresses.size > 1) 1 else -1
        if (index in addresses.indices) helper.setCurrentAddressId(addresses[index].id.toLong(), true)
    }
}
