/*
 * More events of the navigation screen, besides MenuEvent. Both enums log under the navigation
 * screen name, so their event names must differ to keep the two sets apart, as
 * runningBackgroundPermissionEnable does from runningBackgroundPermission.
 */
package app.events

/**
 * Switches, prompts and location items of the navigation menu.
 */
enum class SoundNotificationOption(
    override var eventName: String,
    override var screenName: String = "navigation",
    override val popupName: String = ""
) : MoreEventType {
    NAVIGATION_LOCATION_ITEM("locationItem"),
    NAVIGATION_RUNNING_BACKGROUND_PERMISSION_ENABLE("runningBackgroundPermissionEnable"),
    NAVIGATION_SOUND_NOTIFICATION_ON("soundNotificationOn"),
    NAVIGATION_SOUND_NOTIFICATION_OFF("soundNotificationOff"),
    NAVIGATION_WEATHER_ALERT_ALLOW("weatherAlertAllow")
}
