/*
 * Looks up a registry entry by class and passes a mode to each ThemeAwareView in it.
 */
package app.theme

import theme.ThemeAwareView
import theme.ViewRegistry

/**
 * Hands a new theme mode to the theme-aware views registered under a key.
 */
object NightModeApplier {
    @JvmStatic
    fun apply(mode: Int, key: Class<*>) {
        val views = ViewRegistry.registry[key] as? List<*> ?: return
        // Loops over a copy, so a view that registers or unregisters itself inside applyTheme does
        // not disturb the loop. A missing key or a value that is not a list returns at once, and
        // entries of other types are skipped.
        for (view in ArrayList(views)) {
            (view as? ThemeAwareView)?.applyTheme(mode)
        }
    }
}
