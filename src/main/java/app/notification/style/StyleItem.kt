package app.notification.style

/**
 * One style of the ongoing notification: the value stored under pref_notification_style, its name
 * and its light and dark preview images.
 */
data class StyleItem(
    val style: Int,
    val nameRes: Int,
    val lightIconRes: Int,
    val darkIconRes: Int
)
