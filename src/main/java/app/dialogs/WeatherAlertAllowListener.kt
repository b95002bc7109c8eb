/*
 * Positive-button handler for the weather-alert explanation. It logs the allow click, enables
 * weather alerts through the nav menu fragment, and stores pref_weather_alert_dialog_explain as
 * false.
 */
package app.dialogs

import android.content.DialogInterface
import androidx.fragment.app.FragmentActivity
import app.analytics.ButtonClickTracker
import app.debug.NavMenuFragment
import app.events.SoundNotificationOption
import app.prefs.AppPreferences

class WeatherAlertAllowListener(
    val helper: NavMenuFragment,
    val activity: FragmentActivity?
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        ButtonClickTracker.logButtonClick(SoundNotificationOption.NAVIGATION_WEATHER_ALERT_ALLOW)
        helper.setWeatherAlertEnabled(true)
        if (AppPreferences.instance == null) {
            AppPreferences.instance = AppPreferences()
        }
        // activity must be non-null by the time of the click, or !! throws. The log and enable
        // steps above have already run by then.
        AppPreferences.instance!!
            .getPreferencesHelper(activity!!)
            .putBoolean("pref_weather_alert_dialog_explain", false)
    }
}
