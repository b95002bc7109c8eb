/*
 * Analytics event types for the style screen's themes; screenName defaults to style, the name
 * StyleFragment reports, and popupName is empty.
 */
package app.tracking

import app.events.MoreEventType

/**
 * Themes picked on the style screen.
 */
enum class InfoClickListener(
    override var eventName: String,
    override var screenName: String = "style",
    override val popupName: String = ""
) : MoreEventType {
    STYLE_THEME_SKY("themeSky"),
    STYLE_THEME_OCEAN("themeOcean"),
    STYLE_THEME_ART("themeArt"),
    STYLE_THEME_COLOR("themeColor"),
    STYLE_THEME_URBAN("themeUrban"),
    STYLE_THEME_COUNTRY("themeCountry"),
    STYLE_THEME_EARTH("themeEarth")
}
