/*
 * Tracks whether an owner's saved-state registry is attached and whether the owner is started.
 * attach must be called once, while the owner's lifecycle is still INITIALIZED; it runs the
 * onAttach callback and registers a StartStopObserver that keeps started up to date.
 */
package app.savedstate

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import app.common.callbacks.LifecycleSupplier
import app.misc.SavedStateOwner

 class SavedStateRegistryController(private val owner: SavedStateOwner, private val onAttach: LifecycleSupplier) {
    var savedState: Bundle? = null
    var attached = false
    var restored = false

    /**
     * Starts as true and only turns false once the observer sees ON_STOP.
     */
    var started = true

    val components = DebugLog<Map.Entry<String, Any>>()
    val providers = mutableMapOf<String, Any>()

    fun attach() {
        check(owner.lifecycle.currentState == Lifecycle.State.INITIALIZED) {
            "Restarter must be created only during owner's initialization stage"
        }
        // A second call to attach throws IllegalStateException.
        check(!attached) { "SavedStateRegistry was already attached." }
        onAttach.invoke()

        owner.lifecycle.addObserver(StartStopObserver(this))
        attached = true
    }
}
