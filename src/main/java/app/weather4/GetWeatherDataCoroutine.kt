/*
 * Starts at most one weather request per addressId and registers the caller's listener for its
 * result. Under manager.dispatcher it adds the listener to manager.cache. If no job for that
 * address is in manager.pendingCache, it launches a timed request job in the given scope and
 * records it there. A second call for a running address only logs. The request builds an encoded
 * parameter and enqueues a Retrofit call on the main or fallback API. Success, error, timeout and
 * a failure while registering each end in manager.launchJob with a success flag and a message.
 */
package app.weather4

import android.content.Context
import android.util.Log
import api.callback.WeatherCallback
import app.datastore.ParamEncoder
import app.toasts.AppLogger
import app.weather.WeatherManager
import app.weather.utils.CityUtils
import app.weather3.RequestCallback
import app.weather3.WeatherRequests
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withTimeout
import okhttp3.ResponseBody
import retrofit2.Call
import java.util.LinkedHashSet

private const val TAG = "DataManager2"

class GetWeatherDataCoroutine(
    private val context: Context,
    private val manager: DataManager2,
    private val addressId: Long,
    private val listener: WeatherCallback,
    private val latitude: Double,
    private val longitude: Double,
    private val useBackup: Boolean,
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        // Initialises the shared WeatherManager singleton with the context before the request
        // reads its weatherService.
        val weatherSdk = WeatherManager.getInstance().apply {
            init(context)
        }

        val mutex = manager.dispatcher

        // Routes the network outcome back to the manager, keyed by the id the callback reports:
        // success and error both go to launchJob, while a timeout reported here does nothing
        // because the 30-second limit below reports its own timeout.
        val loadingCallback = object : WeatherCallback {
            override fun onWeatherLoaded(addressId: Long, result: String) {
                manager.launchJob(addressId, true, result)
            }

            override fun onWeatherError(addressId: Long, error: String) {
                manager.launchJob(addressId, false, error)
            }

            override fun onWeatherTimeout(addressId: Long) {
            }
        }

        // RequestCallback is the Retrofit callback that wraps loadingCallback; its language and
        // requestId are filled in just before the call is enqueued.
        val requestCallback = RequestCallback<WeatherCallback>(context, loadingCallback)

        // Holding the lock makes the pendingCache check and the insert of the new job one step, so
        // two callers for the same address cannot both launch a request.
        mutex.withLock {
            try {
                // Reuses the existing set for this address, so a caller joining a running request
                // is notified with the others; a LinkedHashSet keeps insertion order and ignores a
                // listener added twice.
                val listeners = manager.cache[addressId] ?: LinkedHashSet()
                listeners.add(listener)

                val isRequestAlreadyRunning = manager.pendingCache.containsKey(addressId)

                if (isRequestAlreadyRunning) {
                    Log.i(
                        TAG,
                        "getWeatherData for addressId $addressId is already running"
                    )
                } else {
                    manager.cache[addressId] = listeners

                    val job = scope.launch {
                        TimeoutRequestCoroutine(
                            addressId, manager, context, requestCallback, weatherSdk,
                            latitude, longitude, useBackup
                        ).invoke()
                    }

                    // The job is recorded before the lock is released, so the next caller for this
                    // address sees the request as running.
                    manager.pendingCache[addressId] = job
                }
            } catch (e: Throwable) {
                Log.e(TAG, "getWeatherData: Error when get weather data", e)
                manager.launchJob(addressId, false, "Error when get weather data")
            }
        }
    }

    private class TimeoutRequestCoroutine(
        private val addressId: Long,
        private val manager: DataManager2,
        private val context: Context,
        private val requestCallback: RequestCallback<WeatherCallback>,
        private val weatherSdk: WeatherManager,
        private val latitude: Double,
        private val longitude: Double,
        private val useBackup: Boolean
    ) {
        /**
         * Allows the request 30000 ms; on timeout the block is cancelled and an error with the
         * message "Timeout" is reported for the address.
         */
        suspend operator fun invoke() {
            Log.w(TAG, "Start request WeatherData for addressId $addressId")

            try {
                withTimeout(30000) {
                    RequestWeatherCoroutine(
                        context, requestCallback, addressId, weatherSdk, latitude, longitude, useBackup
                    ).invoke()
                }
            } catch (e: TimeoutCancellationException) {
                manager.launchJob(addressId, false, "Timeout")
            }
        }

        private class RequestWeatherCoroutine(
            private val context: Context,
            private val requestCallback: RequestCallback<WeatherCallback>,
            private val addressId: Long,
            private val weatherSdk: WeatherManager,
            private val latitude: Double,
            private val longitude: Double,
            private val useBackup: Boolean
        ) {
            suspend operator fun invoke() {
                // The same language code is stored on the callback and, after normalising,
                // appended to the request parameter.
                val language = CityUtils.getLanguageCode(context)

                requestCallback.language = language
                requestCallback.requestId = addressId

                val weatherService = weatherSdk.weatherService
                val params = HashMap<String, String>()
                val languageParam = WeatherRequests.normalizeLanguage(language)
                // Builds the plain request text from the app id, the coordinates as
                // "latitude,longitude" and the language; for example, latitude 52.5 and longitude
                // 13.4 give "52.5,13.4?lang=". ParamEncoder then encodes the whole string into the
                // single "param" field.
                val builder = StringBuilder("version=1&type=8&app_id=")
                builder.append(weatherService.appId)
                builder.append("&request=https://api.forecast.io/forecast/TOH_KEY/")
                builder.append(latitude)
                builder.append(",")
                builder.append(longitude)
                builder.append("?lang=")
                builder.append(languageParam)
                AppLogger.d("param\n$builder")
                params["param"] = ParamEncoder.encode(builder.toString())

                // The backup API is only used when requested and available
                val backupApi = if (useBackup) weatherService.fallbackApi else null
                // Uses the main weatherApi when useBackup is false or fallbackApi is null.
                val call: Call<ResponseBody> = if (backupApi != null) {
                    backupApi.getData(params)
                } else {
                    weatherService.weatherApi.getData(params)
                }
                // enqueue returns at once, and the result arrives later through requestCallback,
                // outside this coroutine.
                call.enqueue(requestCallback)
            }
        }
    }
}
