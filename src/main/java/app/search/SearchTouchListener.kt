/*
 * Touch listener that logs a focusSearch click at most once per listener instance, on a finger
 * lift.
 */
package app.search

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

/**
 * Tracks the first tap into the search field. Opened with EXTRA_IGNORE_LOG_FOCUS_FIRST_TIME, the
 * first tap is not tracked. The touch is never consumed, so the field still gets focus.
 */
class SearchTouchListener(private val fragment: SearchFragment) : View.OnTouchListener {

    /**
     * Read once, when the listener is built; missing arguments or a missing key count as false.
     */
    private var ignoreNext = fragment.arguments?.getBoolean(SearchFragment.EXTRA_IGNORE_LOG_FOCUS_FIRST_TIME) == true
    private var tracked = false

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        // Only ACTION_UP counts, so one tap is logged once and not for its down and move events;
        // tracked stays true for the rest of this listener's life.
        if (event?.action == MotionEvent.ACTION_UP && !tracked) {
            if (ignoreNext) {
                ignoreNext = false
            } else {
                tracked = true
                fragment.trackButtonClick("focusSearch", "")
            }
        }
        return false
    }
}
