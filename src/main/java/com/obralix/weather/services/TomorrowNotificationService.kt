/*
 * Runs the daily notification service's flow unchanged. Only the notifier it posts with and the
 * alarm it reschedules are swapped for their tomorrow counterparts.
 */
package com.obralix.weather.services

import app.clicks.NotificationScheduler
import app.notification.DailyNotificationWrapper
import app.notification.TomorrowNotifier

/**
 * Posts tomorrow's forecast (one notification per address picked for it) when the tomorrow alarm
 * fires; the work is the daily service's, with the tomorrow notifier.
 */
class TomorrowNotificationService : DailyNotificationService() {

    /**
     * The lazy delegate builds the notifier on first use, once the service exists as a context.
     */
    override val notificationWrapper: DailyNotificationWrapper by lazy { TomorrowNotifier(this) }

    override fun rescheduleAlarm() {
        NotificationScheduler.rescheduleTomorrowNotification(this)
    }
}
