/*
 * Carries the id, channel name, channel id, importance, title and text for a foreground
 * notification.
 */
package com.obralix.weather.data.models

data class ForegroundNotification(
        val notificationId: Int,
        val channelName: String,
        val channelId: String,
        val importance: Int,
        val title: String,
        val content: String
)
