/*
 * Iterates a ViewGroup's direct children by index, reading childCount live so that removals shift
 * later children into place.
 */
package ui.viewtree

import android.view.View
import android.view.ViewGroup

class ViewGroupChildIterator(val group: ViewGroup) : MutableIterator<View> {
    var index = 0

    override fun hasNext(): Boolean {
        return index < group.childCount
    }

    override fun next(): View {
        val child = group.getChildAt(index++)
            ?: throw IndexOutOfBoundsException()
        return child
    }

    override fun remove() {
        // Steps index back so that the child sliding into the removed slot is returned by the next
        // call.
        group.removeViewAt(--index)
    }
}
