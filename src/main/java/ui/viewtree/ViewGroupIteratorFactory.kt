/*
 * Maps a view to an iterator over its children when it is a ViewGroup, and to null for any other
 * view or null.
 */
package ui.viewtree

import android.view.View
import android.view.ViewGroup

object ViewGroupIteratorFactory : (View?) -> ViewGroupChildIterator? {
    override operator fun invoke(view: View?): ViewGroupChildIterator? {
        val group =
            (if ((view is ViewGroup)) view else null)
        return if (group != null) ViewGroupChildIterator(group) else null
    }
}
