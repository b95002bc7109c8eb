package com.gartevia.commons.wearable.notification

enum class WearNotificationType(
    val channelName: String,
    val channelId: String,
    val isOngoing: Boolean = false
) {
    /**
     * Only ONGOING sets isOngoing; every other type keeps the false default.
     */
    ONGOING("Ongoing", "channel_ongoing", true),
    DAILY("Daily", "channel_daily"),
    TOMORROW("Tomorrow", "channel_tomorrow"),
    BAD_WEATHER_WARNING("Bad Weather Warning", "channel_bad_weather_warning"),
    DAILY_WEATHER_NEWS("Daily Weather News", "channel_daily_weather_news"),
    SERVER_WEATHER_ALERT("Server Weather Alert", "channel_server_weather_alert"),
    REALTIME("Realtime Notification", "channel_realtime_notification");

    companion object {
        /**
         * Return the enum with the given name
         *
         * @return The [WearNotificationType] enum with the given name, or `null` if not found
         */
        fun fromName(name: String) = WearNotificationType.entries.find {
            // Matches the constant name exactly and case-sensitively, e.g. "DAILY" but not the
            // channel name "Daily". Any other string yields null.
            name == it.name
        }
    }
}
