/*
 * Folds one context element into the state. For an F0_2 element it calls W with the state's a,
 * stores the result in b and the element in c at slot d, then advances d.
 */
package t8

import o8.F0_2

internal class z : (Any, Any) -> D_2 {
    override fun invoke(state: Any, element: Any): D_2 {
        val threadState = state as D_2
        val contextElement = element as W7.h_2.a_2
        if (contextElement is F0_2<*>) {
            @Suppress("UNCHECKED_CAST")
            val threadElement = contextElement as F0_2<Any?>
            val oldValue = threadElement.W(threadState.a)
            val index = threadState.d
            threadState.b[index] = oldValue
            threadState.d = index + 1
            threadState.c[index] = threadElement
        }
        return threadState
    }
}
