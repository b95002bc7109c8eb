package app.lifecycle.session

import com.blankj.utilcode.util.ActivityUtils
import com.obralix.weather.AbsLifeCycleApplication
import kotlinx.coroutines.delay

// Ends the session when no activity is left after a short delay.
suspend fun delayCheckEndSession(app: AbsLifeCycleApplication) {
    // The one-second pause lets a newly starting activity register before the emptiness check.
    delay(1000L)
    if (ActivityUtils.getActivityList()
            .isEmpty()
    ) app.endSession()
}
