package com.obralix.weather.data.models

/**
 * The styles of the ongoing notification, in the order the style screen lists them, as stored
 * under pref_notification_style: 1 the default (with the forecast row), 2 simple, 3 compact
 * (WeatherNotificationTask builds each).
 */
val listNotificationStyle: List<String> = listOf("1", "2", "3")
