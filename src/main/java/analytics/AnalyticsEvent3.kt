package analytics

import app.events.MoreEventType

/**
 * Clicks on the lock screen overlay.
 */
enum class AnalyticsEvent3(
    override var eventName: String,
    override var screenName: String = "lock",
    override val popupName: String = ""
) : MoreEventType {
    LOCK_SCREEN_OPEN_APP("openApp"),
    LOCK_SCREEN_SWIPE_UNLOCK("swipeUnlock")
}
