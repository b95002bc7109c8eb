package com.gartevia.commons.wearable.notification

/**
 * Identifies a posted notification (id, kind and tag) so that its removal can be passed on, e.g.
 * to a paired watch, when it is dismissed or closed. Travels as JSON in the intent extra
 * extra_notification_delete_data.
 */
data class WearDeleteNotificationData(
    val notificationId: Int,
    val type: WearNotificationType,
    val tag: String? = null
)
