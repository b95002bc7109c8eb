/*
 * Handles a click on a style row: it logs the click, and when the clicked style differs from the
 * one captured at bind time, it stores the new value under "pref_notification_style", rebinds
 * every row, and posts CHANGE_STYLE_LAYOUT_ONGOING_NOTIFICATION on the default EventBus.
 */
package app.notification.style

import android.os.SystemClock
import android.view.View
import app.analytics.ButtonClickTracker
import app.clicks.WeatherUtils
import app.events.DialogEvent
import app.events.NotificationEvent
import org.greenrobot.eventbus.EventBus

class StyleClickListener(
    private val adapter: NotificationStyleAdapter,
    private val item: StyleItem,
    private val currentStyle: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        ButtonClickTracker.logButtonClick(NotificationEvent.NOTIFICATION_ITEM_LAYOUT)
        if (adapter.fragment != null) {
            // Remembers the click time when at least 300 ms passed since the last one
            if (SystemClock.elapsedRealtime() - WeatherUtils.lastClickTime >= 300L) {
                WeatherUtils.lastClickTime = SystemClock.elapsedRealtime()
            }
        }
        // Clicking the style that is already selected changes nothing beyond the logging and
        // click-time bookkeeping.
        if (item.style != currentStyle) {
            adapter.preferencesHelper.putInt(item.style, "pref_notification_style")
            adapter.notifyDataSetChanged()
            EventBus.getDefault().post(DialogEvent.CHANGE_STYLE_LAYOUT_ONGOING_NOTIFICATION)
        }
    }
}
