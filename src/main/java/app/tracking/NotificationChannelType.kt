/*
 * The set of entry points from notifications into the app.
 */
package app.tracking

/**
 * Where a notification or a full-screen notification screen sends the user into the app. The name
 * travels as the extra_open_from of the intent that opens MainActivity.
 */
enum class NotificationChannelType {
    /**
     * The constant's name is what travels, so renaming a constant changes the value the receiving
     * side compares against.
     */
    NOTIFY_REALTIME_NOTIFICATION,
    NOTIFY_DAILY_FULL_FULL_SCREEN,
    NOTIFY_TOMORROW_FULL_SCREEN,
    NOTIFY_TOMORROW_FULL_SETTING
}
