package app.analytics2

import android.os.Bundle
import com.obralix.firebase_events.models.AllowPermission
import com.obralix.firebase_events.models.UserPropertyEv
import com.obralix.firebase_events.models._ScreenViewEv

/**
 * The analytics calls of screens, popups and permission results.
 */
object Analytics {

    /**
     * A screen, or a popup over it when popupName is not empty, came into view.
     */
    fun logScreenView(screenName: String, popupName: String) {
        AnalyticsHelper.logScreenViewEvent(_ScreenViewEv(screenName, _ScreenViewEv.State.START, popupName, 0))
    }

    /**
     * Whether the permission is granted, e.g. "allow_permission" with permission "exactAlarm" and
     * allow "true".
     */
    fun logAllowPermission(permission: AllowPermission, allowed: Boolean) {
        val params = Bundle()
        params.putString("permission", permission.title)
        params.putString("allow", allowed.toString())
        AnalyticsHelper.logEvent("allow_permission", params, true)
    }

    fun setUserProperty(property: UserPropertyEv) {
        AnalyticsHelper.analytics()?.setUserProperty(property.name, property.value)
    }
}
