/*
 * A one-method callback through which the switch listeners send analytics events to the fragment.
 */
package app.listeners

/**
 * Receives the analytics events of the notification settings' switches (event name and value);
 * NotificationFragment reports them as clicks of its screen.
 */
interface WeatherDataManager {
    fun sendEvent(eventName: String, value: String)
}
