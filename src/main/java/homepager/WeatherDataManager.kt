/*
 * Forwards a tapped chart position to the fragment's list.
 */
package homepager

import app.tasks.TimelineFragment

/**
 * A tapped column of a forecast page's chart (kind 1: the hourly chart): scrolls the page's list
 * to that entry.
 */
class WeatherDataManager(private val fragment: TimelineFragment, private val kind: Int) : (Int) -> Unit {
    /**
     * The position is passed on unchanged.
     */
    override fun invoke(position: Int) {
        fragment.scrollToItem(position)
    }
}
