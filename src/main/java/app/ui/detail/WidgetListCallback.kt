/*
 * Dismisses the popup first, then calls presenter; that call is skipped when no presenter is set.
 */
package app.ui.detail

/**
 * Main-thread follow-up of the detail popup's "add" (ActionClickListener): once ActionRunnable
 * kind 4 has made the address active, the popup closes and its presenter (the search screen)
 * goes on with the address.
 */
class WidgetListCallback(private val fragment: WeatherDetailFragment) : Runnable {
    override fun run() {
        fragment.dismissDialog()
        fragment.presenter?.invoke()
    }
}
