/*
 * Saves the tomorrow-notification time picked in a time picker, accepting any hour. The hour and
 * minute go into the fragment's tomorrow calendar, the row shows the formatted time and the
 * milliseconds are stored. Only the tomorrow notification is rescheduled.
 */
package app.listeners

import android.app.TimePickerDialog
import android.widget.TimePicker
import app.clicks.NotificationScheduler
import java.util.Calendar

class TomorrowTimeSetListener(private val fragment: NotificationFragment) :
    TimePickerDialog.OnTimeSetListener {
    override fun onTimeSet(view: TimePicker?, hour: Int, minute: Int) {
        fragment.trackButtonClick("ok", "")
        fragment.pendingAction = NotificationFragment.PendingAction.NONE
        val calendar = fragment.tomorrowTime
        calendar[Calendar.HOUR_OF_DAY] = hour
        calendar[Calendar.MINUTE] = minute
        fragment.binding?.tomorrowTimeItem?.setTextValue(fragment.formatTime(calendar.timeInMillis))
        fragment.preferences.putLong(
            calendar.timeInMillis,
            "pref_tomorrow_notification_time"
        )
        NotificationScheduler.rescheduleTomorrowNotification(fragment.requireContext())
    }
}
