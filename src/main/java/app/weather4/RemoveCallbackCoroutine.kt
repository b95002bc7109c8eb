/*
 * Removes one listener from a single address's set under manager.dispatcher; it does nothing if
 * that address has no set, and any pending request keeps running.
 */
package app.weather4

import api.callback.WeatherCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.withLock

class RemoveCallbackCoroutine(
    private val manager: DataManager2,
    private val addressId: Long,
    private val listener: WeatherCallback,
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        manager.dispatcher.withLock {
            manager.cache[addressId]?.remove(listener)
        }
    }
}
