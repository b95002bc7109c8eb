/*
 * Handles taps on the full-screen notification screen by dropping repeated taps through the shared
 * WeatherUtils.lastClickTime, which every listener writing it shares. An accepted tap then either
 * just closes the activity or logs a weather-warning click and opens the activity's intent for the
 * address. The intent carries the warnings that WeatherWarningUpdater stored on the activity.
 */
package app.listeners

import app.analytics.ButtonClickTracker
import android.os.SystemClock
import android.view.View
import com.obralix.weather.ui.notification.NotificationFullScreenActivity
import com.obralix.weathersdk.models.Address
import app.events.NotificationAction
import app.tracking.NotificationChannelType
import app.clicks.WeatherUtils

class FullScreenClickListener(
    private val finishActivity: Boolean,
    private val activity: NotificationFullScreenActivity,
    private val address: Address?
) : View.OnClickListener {

    override fun onClick(v: View) {

        // lastClickTime holds the time of the last accepted click; clicks within 300 ms of it are
        // dropped.
        if (SystemClock.elapsedRealtime() - WeatherUtils.lastClickTime < 300) return

        // The time is stored only after a tap passes the check. For example, taps at 1000 and 1200
        // ms keep the value at 1000, so a tap at 1350 ms is accepted.
        WeatherUtils.lastClickTime = SystemClock.elapsedRealtime()

        // This close-only path returns before the click is logged.
        if (finishActivity) {
            activity.finish()
            return
        }

        ButtonClickTracker.logButtonClick(NotificationAction.WEATHER_WARNING)

        // The click is still logged with no address, but the screen stays open.
        if (address == null) return

        val intent = activity.createIntent(NotificationChannelType.NOTIFY_DAILY_FULL_FULL_SCREEN)
        intent.putExtra("address_id", address.id)
        // Both extras are added only when warnings have been stored. Otherwise the intent carries
        // just the address id.
        if (activity.weatherWarnings != null) {
            intent.putExtra(
                "extra_weather_warning_data",
                activity.weatherWarnings!!.first()
            )
            intent.putExtra(
                "extra_list_weather_warning_data",
                activity.weatherWarnings
            )
        }
        activity.startActivity(intent)
        // The screen finishes after starting the next one, so it does not stay behind it.
        activity.finish()
    }
}
