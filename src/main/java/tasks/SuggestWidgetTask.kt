/*
 * Looks up the widget section of a weather page and focuses it, but only when the posted address
 * matches the page's own.
 */
package tasks

import app.home.customview.CustomLayoutView
import app.home.pager.WeatherPageFragment

/**
 * Posted when the app suggests adding a widget: the page showing that address scrolls to its
 * home-widget carousel and focuses it. kind 1 is the weather page; other pages ignore it.
 */
class SuggestWidgetTask(private val kind: Int, private val fragment: WeatherPageFragment, private val addressId: Long?) : Runnable {
    override fun run() {
        // Stops unless kind is 1 and the posted address is present and equals the page's address.
        if (kind != 1 || addressId == null || addressId != fragment.addressId) return
        // If the section is missing or is not a CustomLayoutView, the task ends quietly.
        val widgetSection = fragment.mSubViewCreator.getView("HOME_SCREEN_WIDGET") as? CustomLayoutView<*> ?: return
        fragment.focusSubView(widgetSection)
    }
}
