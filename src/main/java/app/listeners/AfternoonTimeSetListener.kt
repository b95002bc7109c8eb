/*
 * Takes the afternoon time picked in a time picker and rejects any hour before noon with a toast.
 * A valid time is written into the fragment's afternoon calendar, shown in its row, saved as epoch
 * milliseconds, and then the daily notifications are rescheduled.
 */
package app.listeners

import android.app.TimePickerDialog
import android.widget.TimePicker
import android.widget.Toast
import app.clicks.NotificationScheduler
import com.obralix.weather.R
import java.util.Calendar

class AfternoonTimeSetListener(private val fragment: NotificationFragment) :
    TimePickerDialog.OnTimeSetListener {
    override fun onTimeSet(view: TimePicker?, hour: Int, minute: Int) {
        fragment.trackButtonClick("ok", "")
        fragment.pendingAction = NotificationFragment.PendingAction.NONE
        // Hours 0–11 are rejected, so 11:59 fails while 12:00 passes, and the saved time stays
        // unchanged.
        if (hour < 12) {
            // Hiển thị thông báo lỗi: Sớm nhất đầu giờ trưa.
            Toast.makeText(
                fragment.requireContext(),
                fragment.getString(R.string.message_noon_time_error),
                Toast.LENGTH_SHORT
            ).show()
            return
        }
        val calendar = fragment.afternoonTime
        calendar[Calendar.HOUR_OF_DAY] = hour
        calendar[Calendar.MINUTE] = minute
        fragment.binding?.afternoonTimeItem?.setTextValue(fragment.formatTime(calendar.timeInMillis))
        fragment.preferences.putLong(
            calendar.timeInMillis,
            "PREF_DAILY_NOTIFICATION_AFTERNOON_TIME"
        )
        NotificationScheduler.rescheduleDailyNotifications(fragment.requireContext())
    }
}
