/*
 * Runs once. If the page has no air quality section or no binding yet, it returns without doing
 * anything.
 */
package app.home.pager

/**
 * Brings the air quality section of a weather page into view and gives it focus, for the health
 * tips' more link and for air quality notifications. With smoothScroll the page scrolls there;
 * with highlight the section blinks once it is shown. isTomorrow marks requests for tomorrow's air
 * quality, which the same section shows.
 */
class AirQualityScrollTask(
    private val fragment: WeatherPageFragment,
    private val smoothScroll: Boolean,
    private val isTomorrow: Boolean,
    private val highlight: Boolean
) : Runnable {
    override fun run() {
        val section = fragment.getAirQualityView() ?: return
        val scrollView = fragment.binding?.scrollView ?: return
        // section.top is measured from the section's parent, so the target is right only when that
        // parent is the scroll view's content.
        if (smoothScroll) scrollView.smoothScrollTo(0, section.top) else scrollView.scrollTo(0, section.top)
        fragment.focusSubView(section)
        if (highlight) {
            // Fades to 40% over 300 ms, then back to full over another 300 ms, 600 ms in all.
            section.animate().alpha(0.4f).setDuration(300L).withEndAction {
                section.animate().alpha(1f).setDuration(300L).start()
            }.start()
        }
    }
}
