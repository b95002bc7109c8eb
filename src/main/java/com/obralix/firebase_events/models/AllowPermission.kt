/*
 * Ties each tracked permission to a constant event string and finds the permission again from that
 * string.
 */
package com.obralix.firebase_events.models

// Tracked permissions; title names the permission in events, like the popup that asks for it
enum class AllowPermission(val title: String) {
    LOCATION("locationPermission"),
    LOCATION_BACKGROUND("backgroundLocationPermission"),
    POST_NOTIFICATION("postNotification"),
    FULL_SCREEN_NOTIFICATION("fullscreenNotification"),
    OVERLAY_PERMISSION("overlayPermission"),
    ALARM("exactAlarm"),
    BATTERY_OPTIMIZATION("batteryOptimization");

    /**
     * fromTitle matches exactly and case-sensitively, in declaration order: "exactAlarm" gives
     * ALARM, while "ExactAlarm" gives null.
     */
    companion object {
        /**
         * The permission with this title, or null when none has it.
         */
        fun fromTitle(title: String): AllowPermission? = entries.firstOrNull { it.title == title }
    }
}
