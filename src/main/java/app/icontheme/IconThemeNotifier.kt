/*
 * Forwards a theme change to ThemeChangeNotifier, whose subscribers are told through
 * notifySubscribers, whatever code or type is passed.
 */
package app.icontheme

import app.theme.ThemeChangeNotifier

/**
 * Tells the lists on screen that the applied theme changed, so they redraw their items.
 */
object IconThemeNotifier {

    /**
     * code is the id of what changed (-1 for any), type the kind of theme that changed.
     */
    @JvmStatic
    fun notifyChanged(code: Int, type: Class<*>) {
        ThemeChangeNotifier.notifySubscribers()
    }
}
