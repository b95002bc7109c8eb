/*
 * Runnable with a show flag that sets the searching row and the progress bar to the same
 * visibility.
 */
package app.search

import app.analytics.hide
import app.analytics.show

/**
 * Posted by SearchFragment.showProgressDelayed: shows or hides the "searching" row once the delay
 * has passed, unless the view is gone by then.
 */
class RealtimeNotificationHelper(private val fragment: SearchFragment, private val show: Boolean) : Runnable {

    override fun run() {
        // The binding is read when the task runs, not when it is posted, so a view destroyed in
        // between makes it return.
        val binding = fragment.binding ?: return
        if (show) {
            binding.layoutTextSearch.show()
            binding.progressBar.show()
        } else {
            binding.layoutTextSearch.hide()
            binding.progressBar.hide()
        }
    }
}
