/*
 * Entry-set membership and removal, both done by casting this set to e_2 and working through its
 * j.
 */
package app.mapset

import T7.f_2
import U7.e_2

internal abstract class MapEntrySet<E : Map.Entry<K, V>, K, V> : f_2<E>() {
    final override fun contains(element: E): Boolean {
        return (this as e_2<K, V>).j.g(element)
    }

    final override fun remove(element: E): Boolean {
        val map = (this as e_2<K, V>).j
        map.c()
        val index = map.i(element.key)
        // A negative index means the key is absent, and a key whose stored value differs leaves
        // the map untouched.
        if (index >= 0 && map.k!![index] == element.value) {
            map.m(index)
            return true
        }
        return false
    }
}
