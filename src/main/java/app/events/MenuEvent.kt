/*
 * Click events for the items of the navigation drawer, all logged under the navigation screen with
 * no popup. Each event name is the item's name in camel case.
 */
package app.events

/**
 * Items of the navigation menu.
 */
enum class MenuEvent(
    override var eventName: String,
    override var screenName: String = "navigation",
    override val popupName: String = ""
) : MoreEventType {
    NAVIGATION_HOME("home"),
    /**
     * Several event names here, such as manageLocation, weatherRadar and customLayout, equal the
     * screen names of the enums for those screens. A logged event is told apart by its screen
     * name, which is navigation here.
     */
    NAVIGATION_MANAGE_LOCATION("manageLocation"),
    NAVIGATION_WEATHER_RADAR("weatherRadar"),
    NAVIGATION_UNIT_SETTING("unitSetting"),
    NAVIGATION_BACKGROUND_LOCATION_PERMISSION("backgroundLocationPermission"),
    NAVIGATION_RUNNING_BACKGROUND_PERMISSION("runningBackgroundPermission"),
    NAVIGATION_MIUS_OS_PERMISSION("miusOsPermission"),
    NAVIGATION_REPORT_PROBLEM("reportProblem"),
    NAVIGATION_RATE("rate"),
    NAVIGATION_MORE_APP("moreApp"),
    NAVIGATION_SHARE("share"),
    NAVIGATION_LANGUAGE("language"),
    NAVIGATION_WEATHER_WIDGET("weatherWidget"),
    NAVIGATION_UPDATE_PREMIUM("updatePremium"),
    NAVIGATION_DAILY_WEATHER_NEW("dailyWeatherNew"),
    NAVIGATION_STYLE("style"),
    NAVIGATION_NOTIFICATION("notification"),
    NAVIGATION_WEATHER_SIDE("weatherSide"),
    NAVIGATION_PRIVACY_POLICY("privacyPolicy"),
    NAVIGATION_CUSTOM_LAYOUT("customLayout"),
    NAVIGATION_NOTIFICATION_BAD_WEATHER_WARNING("notificationBadWeatherWarning"),
    NAVIGATION_NOTIFICATION_REALTIME_NOTIFICATION("notificationRealtimeNotification")
}
