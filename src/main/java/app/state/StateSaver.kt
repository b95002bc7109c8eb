/*
 * Builds a Bundle from a SavedStateHolder: a() writes back live-flow values, then provider
 * results, so providers win on shared keys, then passes every values pair to W.b_2.a.
 */
package app.state

import android.os.Bundle
import R0.c_2

class StateSaver(
    val state: SavedStateHolder
) : c_2.b_2 {
    override fun a(): Bundle {
        state.liveFlows.toMap().forEach { (key, value) -> state.putValue(key, value.value) }
        state.providers.toMap().forEach { (key, value) -> state.putValue(key, value.a()) }
        val map = state.values.toList().toTypedArray()
        return W.b_2.a(*map)
    }
}
