/*
 * Removes one listener from every address's listener set under manager.dispatcher; the sets and
 * pending jobs stay, so running requests still finish and notify the remaining listeners.
 */
package app.weather4

import api.callback.WeatherCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.withLock

class RemoveAllCallbacksCoroutine(
    private val manager: DataManager2,
    private val listener: WeatherCallback,
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        manager.dispatcher.withLock {
            manager.cache.values.forEach {
                it.remove(listener)
            }
        }
    }
}
