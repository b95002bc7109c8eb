/*
 * Gives any ComponentActivity configuration-change listeners by wrapping each Consumer in
 * ComponentCallbacks registered on the activity. A per-activity map from each listener to its
 * wrapper lets removal unregister the same wrapper object. The outer map is weak on the activity,
 * so an activity that is gone drops its entries without an explicit removal. Listeners are matched
 * by equals, so a caller must pass the same instance to remove that it passed to add; a fresh
 * lambda will not match.
 */
package app.dialogs

import android.content.ComponentCallbacks
import android.content.res.Configuration
import androidx.activity.ComponentActivity
import androidx.core.util.Consumer
import java.util.WeakHashMap

/**
 * ComponentActivity.addOnConfigurationChangedListener / removeOnConfigurationChangedListener came
 * with androidx.activity 1.7; the activity library served here (1.2.4) lacks them. These deliver
 * the same thing: each listener is registered as ComponentCallbacks on the activity and receives
 * every new Configuration until it is removed.
 */
private val registeredCallbacks = WeakHashMap<ComponentActivity, MutableMap<Consumer<Configuration>, ComponentCallbacks>>()

fun ComponentActivity.addOnConfigurationChangedListener(listener: Consumer<Configuration>) {
    // The inner map is created on the first add for an activity.
    val callbacks = registeredCallbacks.getOrPut(this) { HashMap() }
    // A listener already registered is not added twice, as with the library's listener list.
    if (callbacks.containsKey(listener)) return
    val componentCallbacks = object : ComponentCallbacks {
        override fun onConfigurationChanged(newConfig: Configuration) {
            listener.accept(newConfig)
        }

        // Low-memory calls are not part of this contract and are ignored.
        override fun onLowMemory() {
        }
    }
    callbacks[listener] = componentCallbacks
    registerComponentCallbacks(componentCallbacks)
}

fun ComponentActivity.removeOnConfigurationChangedListener(listener: Consumer<Configuration>) {
    // Removing a listener that was never added, or was already removed, is silently a no-op.
    val componentCallbacks = registeredCallbacks[this]?.remove(listener) ?: return
    unregisterComponentCallbacks(componentCallbacks)
}
