/*
 * Handles two fragment clicks chosen by actionType. WIDGET_SETTINGS opens the widget settings
 * screen from a widgets fragment. Any other value goes back from a notification fragment. The
 * fragment passed in must have the type the action casts it to, or a ClassCastException is thrown.
 */
package app.widgetsettings

import android.os.Bundle
import android.os.SystemClock
import android.view.View
import app.clicks.WeatherUtils
import app.listeners.NotificationFragment
import app.ui.base.BaseScreenFragment
import com.obralix.weather.ui.main.MainActivity

class FragmentClickListener(private val fragment: BaseScreenFragment, private val actionType: Int) :
    View.OnClickListener {

    companion object {
        const val WIDGET_SETTINGS = 0
        const val NOTIFICATION_BACK = 1
    }

    override fun onClick(view: View?) {
        when (actionType) {
            WIDGET_SETTINGS -> {
                val widgetType = fragment as WeatherWidgetsFragment

                widgetType.trackButtonClick("settings", "")

                // Shares the 300 ms tap window with WidgetClickListener through
                // WeatherUtils.lastClickTime. The click above is logged even when ignored.
                if (SystemClock.elapsedRealtime() - WeatherUtils.lastClickTime < 300) {
                    return
                }
                // The timestamp is stored before the activity check, so a tap that ends up opening
                // nothing still blocks the next 300 ms.
                WeatherUtils.lastClickTime = SystemClock.elapsedRealtime()

                // Settings open only under MainActivity; a null or other activity fails the is
                // check and nothing is added. The new fragment gets an empty Bundle as arguments.
                if (widgetType.activity is MainActivity) {
                    val fragmentWidgetSettings = WeatherWidgetSettingsFragment()
                    val bundle = Bundle()
                    fragmentWidgetSettings.arguments = bundle
                    (widgetType.activity as MainActivity).addFragment(
                        fragmentWidgetSettings,
                        null
                    )
                }
            }

            else -> {
                val notificationFragment = fragment as NotificationFragment

                notificationFragment.trackButtonClick("back", "")
                notificationFragment.requireActivity().onBackPressedDispatcher.onBackPressed()
            }
        }

    }

}
