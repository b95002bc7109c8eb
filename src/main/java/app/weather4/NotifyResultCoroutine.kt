/*
 * Delivers a finished request's outcome to every listener registered for an address. Under
 * manager.dispatcher it removes the address from both pendingCache and cache, so a new request can
 * start and later listeners join a fresh set. It then switches to CoroutineScopes.mainContext and
 * calls each removed listener.
 */
package app.weather4

import android.util.Log
import api.callback.WeatherCallback
import app.weather.utils.CoroutineScopes
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

private const val TAG = "DataManager2"

class NotifyResultCoroutine(
    private val manager: DataManager2,
    private val addressId: Long,
    private val isSuccess: Boolean,
    private val errorMessage: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        // The set is taken out inside the lock, so the listeners run after the lock is released;
        // it is null if no set was registered.
        val copy: Set<WeatherCallback>?

        manager.dispatcher.withLock {
            manager.pendingCache.remove(addressId)
            copy = manager.cache.remove(addressId)
        }

        Log.w(
            TAG, "notifyListeners for addressId $addressId, isSuccess $isSuccess " +
                    (if (isSuccess) "" else ", error: $errorMessage")
        )

        withContext(CoroutineScopes.mainContext) {
            NotifyListenersCoroutine(copy, isSuccess, errorMessage, addressId).invoke()
        }
    }

    private class NotifyListenersCoroutine(
        private val set: Set<WeatherCallback>?,
        private val isSuccess: Boolean,
        private val errorMessage: String,
        private val addressId: Long,
    ) {
        suspend operator fun invoke() {
            // On success the message string carries the loaded result for onWeatherLoaded;
            // otherwise it is the error text.
            set?.forEach {
                if (isSuccess) {
                    it.onWeatherLoaded(addressId, errorMessage)
                } else {
                    it.onWeatherError(addressId, errorMessage)
                }
            }
        }
    }
}
