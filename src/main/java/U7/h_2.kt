/*
 * A set whose contents, size and emptiness all live in the wrapped j, so the set keeps no state of
 * its own. Iteration goes through d_2.e_2(j), and the bulk add, retain and remove operations and
 * the single remove each call j.c() before doing their work.
 */
package U7

import T7.f_2
import java.io.Serializable

/**
 * A simple set implementation that is backed by a [d_2].
 */
class h_2<E> : f_2<E>, Serializable {
    @JvmField
    val j: d_2<E, *>

    constructor() {
        j = d_2<E, Any?>()
    }

    /**
     * The given instance is kept as is, not copied, so this set and any other holder of it work on
     * the same object.
     */
    constructor(backing: d_2<E, *>) {
        this.j = backing
    }

    override fun e(): Int {
        return j.r
    }

    override fun isEmpty(): Boolean {
        return j.isEmpty()
    }

    override fun addAll(elements: Collection<E>): Boolean {
        j.c()
        // The inherited bulk add goes through this class's add, one element at a time.
        return super.addAll(elements)
    }

    override fun clear() {
        j.clear()
    }

    override fun retainAll(elements: Collection<E>): Boolean {
        j.c()
        return super.retainAll(elements)
    }

    override fun removeAll(elements: Collection<E>): Boolean {
        j.c()
        return super.removeAll(elements)
    }

    override fun iterator(): MutableIterator<E> {
        return d_2.e_2(j)
    }

    override fun remove(o: E): Boolean {
        j.c()
        // Looks up the element's index. A negative result means the element is absent, so nothing
        // is removed and false is returned.
        val i = j.i(o)
        if (i < 0) return false
        j.m(i)
        return true
    }

    override fun contains(o: E): Boolean {
        return j.containsKey(o)
    }

    override fun add(o: E): Boolean {
        // Reports a change only when j.a gives zero or more; any negative result means the element
        // was not added.
        return j.a(o) >= 0
    }

    companion object {
        /**
         * One shared instance built over d_2.w; every caller gets the same object.
         */
        @JvmField
        val k: h_2<*> = h_2(d_2.w)
    }
}
