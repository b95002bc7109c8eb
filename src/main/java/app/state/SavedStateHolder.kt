/*
 * Holds saved values in insertion order and mirrors each write into the flows and liveFlows
 * entries registered under the same key.
 */
package app.state

import R0.c_2
import r8.j

class SavedStateHolder(initialState: Map<String, Any?>) {

    val values: LinkedHashMap<String, Any?> = initialState.toMutableMap() as LinkedHashMap<String, Any?>

    val providers = LinkedHashMap<String, c_2.b_2>()
    val flows = LinkedHashMap<String, j<Any?>>()
    val liveFlows = LinkedHashMap<String, j<Any?>>()

    val savedStateProvider: StateSaver

    init {
        savedStateProvider = StateSaver(this)
    }

    /**
     * A key with no flow entry is only stored in values.
     */
    fun <T> putValue(key: String, value: T) {
        values[key] = value
        @Suppress("UNCHECKED_CAST")
        (flows[key] as j<T>?)?.value = value
        @Suppress("UNCHECKED_CAST")
        (liveFlows[key] as j<T>?)?.value = value
    }
}
