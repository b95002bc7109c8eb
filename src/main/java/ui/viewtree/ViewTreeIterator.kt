/*
 * Walks every view under a starting group depth first, yielding each parent before its children.
 * currentIterator is the level being read, and stack holds the parent levels to resume once a
 * child level runs out. For A holding B (with child C) and D, it yields B, C, D.
 */
package ui.viewtree

import android.view.View
import java.util.NoSuchElementException

@Suppress("UNCHECKED_CAST")
class ViewTreeIterator<T>(
    l: ViewGroupChildIterator,
    val childSelector: ViewGroupIteratorFactory
) : Iterator<T> {
    var currentIterator: Iterator<T>? = null
    val stack = ArrayList<Iterator<T>>()

    init {
        currentIterator = l as Iterator<T>
    }

    operator override fun hasNext(): Boolean {
        return currentIterator!!.hasNext()
    }

    operator override fun next(): T {
        val next = currentIterator!!.next()
        val l = childSelector.invoke(next as View)
        // Empty groups are not descended into, so their exhausted iterator never becomes current.
        if (l != null && l.hasNext()) {
            stack.add(currentIterator!!)
            currentIterator = l as Iterator<T>
        } else {
            // After a leaf, unwinds through exhausted levels so that hasNext sees the next sibling
            // of an ancestor, or false once all levels are done.
            while (!currentIterator!!.hasNext() && !stack.isEmpty()) {
                currentIterator = stack.last()
                if (stack.isEmpty()) throw NoSuchElementException("List is empty.")
                stack.removeAt(stack.lastIndex)
            }
        }
        return next
    }
}
