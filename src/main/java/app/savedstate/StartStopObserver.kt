/*
 * Mirrors the owner's lifecycle into the controller's started flag: ON_START sets it to true,
 * ON_STOP sets it to false, and every other event leaves it unchanged.
 */
package app.savedstate

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

internal class StartStopObserver(private val owner: SavedStateRegistryController) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_START) {
            owner.started = true
        } else if (event == Lifecycle.Event.ON_STOP) {
            owner.started = false
        }
    }
}
