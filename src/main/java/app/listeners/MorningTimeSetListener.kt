/*
 * Takes the morning time picked in a time picker and rejects any hour from noon on with a toast. A
 * valid time is written into the fragment's morning calendar, shown in its row, saved as epoch
 * milliseconds, and then the daily notifications are rescheduled.
 */
package app.listeners

import android.app.TimePickerDialog
import android.widget.TimePicker
import android.widget.Toast
import app.clicks.NotificationScheduler
import com.obralix.weather.R
import java.util.Calendar

class MorningTimeSetListener(private val fragment: NotificationFragment) :
    TimePickerDialog.OnTimeSetListener {
    override fun onTimeSet(view: TimePicker?, hour: Int, minute: Int) {
        fragment.trackButtonClick("ok", "")
        fragment.pendingAction = NotificationFragment.PendingAction.NONE
        // Hours 12–23 are rejected, so 11:59 passes while 12:00 fails, and the saved time stays
        // unchanged.
        if (hour >= 12) {
            // Hiển thị thông báo lỗi: Trễ nhất đầu giờ trưa.
            Toast.makeText(
                fragment.requireContext(),
                fragment.getString(R.string.message_morning_time_error),
                Toast.LENGTH_SHORT
            ).show()
            return
        }
        val calendar = fragment.morningTime
        calendar[Calendar.HOUR_OF_DAY] = hour
        calendar[Calendar.MINUTE] = minute
        fragment.binding?.morningTimeItem?.setTextValue(fragment.formatTime(calendar.timeInMillis))
        fragment.preferences.putLong(
            calendar.timeInMillis,
            "PREF_DAILY_NOTIFICATION_MORNING_TIME"
        )
        NotificationScheduler.rescheduleDailyNotifications(fragment.requireContext())
    }
}
