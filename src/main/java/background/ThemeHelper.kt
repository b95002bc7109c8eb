/*
 * Keeps no state: offset / 2f, e.g. a scroll offset of 300 px moves the background down 150 px.
 */
package background

import com.weathertheme.theme.customview.themeview.ThemeBackgroundView

/**
 * Moves the theme background with the page: the background follows the current conditions at
 * half their scroll offset, so it drifts behind the content.
 */
class ThemeHelper {
    fun updateBackground(offset: Int, background: ThemeBackgroundView) {
        background.translationY = offset / 2f
    }
}
