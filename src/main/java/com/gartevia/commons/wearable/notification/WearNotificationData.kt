/*
 * Holds one wear weather notification's content, location and delivery settings, with location,
 * priority, tag, dismissable id and offset changeable after creation.
 */
package com.gartevia.commons.wearable.notification

import java.util.TimeZone

/**
 * This class represent data model for wear weather notification.
 */
data class WearNotificationData(
    val notificationId: Int,
    var lat: Double = 0.0,
    var priority: Int = PRIORITY_DEFAULT,
    var isHomeLocation: Boolean = false,
    var isCurrentLocation: Boolean = false,
    var lng: Double = 0.0,
    val title: String = "",
    var tag: String? = null,
    val message: String = "",
    val ts: Long = 0,
    var dismissableId: String? = null,
    val type: WearNotificationType,
    val scrollTo: String? = null,
    var offset: Int = TimeZone.getDefault().rawOffset,
    val weatherWarningMessage: List<String>? = null
) {

    /**
     * Tag is part of the generated equals and hashCode, so clearing it changes both.
     */
    fun resetTag() {
        this.tag = null
    }

    /**
     * Ignores priority, tag, ts, offset and warnings, so two items differing only in timestamp
     * count as duplicates even though equals says otherwise.
     */
    fun isContentDuplicateOf(other: WearNotificationData): Boolean {
        return notificationId == other.notificationId &&
                type == other.type &&
                message == other.message &&
                title == other.title &&
                lat == other.lat &&
                lng == other.lng
    }

    /**
     * Priorities rise from -1 (low) to 2 (highest), and 0 is the default.
     */
    companion object {
        const val PRIORITY_LOW = -1
        const val PRIORITY_DEFAULT = 0
        const val PRIORITY_HIGH = 1
        const val PRIORITY_HIGHEST = 2
    }
}
