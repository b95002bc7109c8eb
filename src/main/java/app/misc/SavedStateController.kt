/*
 * Writes state into a bundle and reads it back under one fixed key. `performSave` merges the
 * bundle kept in `owner.f` with a bundle taken from each entry in `owner.d`, and writes the result
 * only when it is non-empty. `performRestore` may run once, and only before the lifecycle reaches
 * `STARTED`. It stores the nested bundle, or null, in `owner.f` and sets `owner.g`.
 */
package app.misc

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import R0.c_2
import S0.b_2

class SavedStateController(
    @JvmField
    val owner: b_2
) {
    @JvmField
    val registry: c_2 = c_2(owner)

    fun attach() {
        owner.a()
    }

    fun performSave(outBundle: Bundle) {
        T7.G_2.b()
        val components: Bundle = W.b_2.a()
        // `owner.f` is copied in first, so entries from `owner.d` with the same key overwrite it.
        val restoredState = owner.f
        if (restoredState != null) {
            components.putAll(restoredState)
        }
        // `owner.d` is read only while holding `owner.c`'s monitor.
        synchronized(owner.c) {
            for ((key, value) in owner.d) {
                val savedState = value.a()
                components.putBundle(key, savedState)
            }
        }
        // When the result is empty, `outBundle` is left untouched.
        if (!components.isEmpty) {
            outBundle.putBundle("androidx.lifecycle.BundlableSavedStateRegistry.key", components)
        }
    }

    fun performRestore(savedState: Bundle?) {
        // When `owner.e` is false, the same call `attach` makes runs first.
        if (!owner.e) {
            owner.a()
        }
        val lifecycleOwner = owner.a
        // Throws `IllegalStateException` once the lifecycle is `STARTED` or later.
        check(!lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            "performRestore cannot be called when owner is ${lifecycleOwner.lifecycle.currentState}"
        }
        // A second restore throws, because `owner.g` is set below.
        check(!owner.g) { "SavedStateRegistry was already restored." }
        // A null bundle, or one without the key, leaves `owner.f` null.
        owner.f = if (savedState != null && savedState.containsKey("androidx.lifecycle.BundlableSavedStateRegistry.key")) {
            R0.b_2.a(savedState, "androidx.lifecycle.BundlableSavedStateRegistry.key")
        } else {
            null
        }
        owner.g = true
    }
}
