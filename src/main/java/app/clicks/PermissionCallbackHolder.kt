/*
 * Pairs a context with a callback that deliver invokes once the location check's result is known.
 */
package app.clicks

import android.content.Context

/**
 * Carries the callback of a location settings check to where the result is known.
 */
class PermissionCallbackHolder(val context: Context, val callback: (Boolean) -> Unit) {
    fun deliver(locationUsable: Boolean) {
        callback(locationUsable)
    }
}
