/*
 * Two calls: applyTheme takes a mode number, refreshTheme takes none.
 */
package theme

/**
 * A view that redraws itself for the app's theme mode (e.g. 1002 dark, 1001 light).
 */
interface ThemeAwareView {
    fun applyTheme(mode: Int)

    fun refreshTheme()
}
