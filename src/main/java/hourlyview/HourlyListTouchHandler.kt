/*
 * Watches touches on the hourly list to hold back the views above it.
 */
package hourlyview

import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import com.obralix.weather.ui.hourly.sub_view.HourlyView

/**
 * Keeps the lists and the pager around the hourly chart from taking over a drag that starts on
 * it, so the chart scrolls sideways.
 */
class HourlyListTouchHandler(private val hourlyView: HourlyView) : RecyclerView.SimpleOnItemTouchListener() {
    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        if (e.actionMasked == MotionEvent.ACTION_DOWN) {
            // Only on ACTION_DOWN; the framework clears the request again at the next gesture's
            // down event.
            hourlyView.parent?.requestDisallowInterceptTouchEvent(true)
        }
        // Returning false leaves every event to the RecyclerView itself.
        return false
    }
}
