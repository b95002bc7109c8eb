/*
 * Type 0 completes the permission request and yields Unit; any other type builds a new
 * ViewModelFactory from the news presenter's context on each call.
 */
package app.clicks

import app.debug.ViewModelFactory
import app.reminders.NewsPresenter

class ViewFactoryTask(val owner: Any, val type: Int) : () -> Any {
    override fun invoke(): Any {
        return when (type) {
        0 -> {
            (owner as PermissionRequestHolder).complete()
            Unit
        }
        else -> ViewModelFactory((owner as NewsPresenter).requireContext())
    }
    }
}
