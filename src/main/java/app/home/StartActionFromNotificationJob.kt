package app.home

import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.delay

suspend fun HomeFragment.startActionFromNotification() {
    // Waits 500 ms before reading the activity state and the current page.
    delay(500)
    mainActivity?.lifecycle?.currentState?.let {
        it.isAtLeast(Lifecycle.State.RESUMED)
        currentWeatherPage()?.handlePendingAction()
    }
}
