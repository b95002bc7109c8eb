package app.home

import androidx.lifecycle.whenResumed
import kotlinx.coroutines.delay

suspend fun HomeFragment.startActionFromNotification() {
    // Waits 500 ms, then until the activity is resumed, before reading the current page.
    delay(500)
    mainActivity?.lifecycle?.whenResumed { currentWeatherPage()?.handlePendingAction() }
}
