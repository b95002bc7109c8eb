/*
 * Deduplicates AQI fetches per location id and fans each result out to every listener registered
 * for that id. The first call for an id stores its AQIHelperDataV2 in pendingRequests and starts
 * the fetch, while later calls for that id only add their listener. Cached-data previews go to a
 * copy of the listeners while the request stays pending, whereas success or error removes both map
 * entries and delivers to the removed set. All map access happens under lock, and delivery runs on
 * the main dispatcher.
 */
package com.weather.airquality.v2.helper

import android.util.Log
import ads.AdsCoroutineScopes
import com.weather.airquality.AirQualityModules
import com.weather.airquality.GetAQIDataListener
import com.weather.airquality.helper.AirQualityTestData
import com.weather.airquality.models.aqi.AqiAllData
import com.weather.airquality.utils.AQICoroutineHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class AQIDataManager private constructor() {
    private val scope: CoroutineScope =
        CoroutineScope(AQICoroutineHandler.IODispatcher + AdsCoroutineScopes.context())
    private val lock = Object()

    // Listeners and in-flight helpers per location key
    private val listenersByKey: MutableMap<String, MutableSet<GetAQIDataListener?>?> =
        mutableMapOf()
    /**
     * An entry means a fetch is running for the key; it is cleared only by success or error, never
     * by removing listeners.
     */
    private val pendingRequests: MutableMap<String, AQIHelperDataV2> = mutableMapOf()


    fun getAQIDetailByLocationId(
        lat: Double,
        lon: Double,
        locationId: Long,
        isInitMain: Int,
        isManual: Boolean,
        model: AirQualityTestData.Model?,
        listener: GetAQIDataListener?
    ) {
        // Coordinates are not in the key, so a second call for id 42 with other lat/lon joins the
        // running request for "42".
        val key = locationId.toString()
        val aqiHelperDataV2: AQIHelperDataV2
        Log.d("AQIDataManager", "AQIDataManager START: $key")
        aqiHelperDataV2 =
            AirQualityModules.getInstance()
                .getAqiHelperDataV2(object : GetAQIDataListener {
                    override fun onGetLocationError(e: Throwable?) {
                        val throwable: Throwable = e ?: Throwable("Unknown")
                        // Clearing both entries in one locked step means a later call for the key
                        // finds nothing pending and starts a fresh fetch instead of waiting on a
                        // finished one.
                        val currentListeners = synchronized(lock) {
                            pendingRequests.remove(key)
                            listenersByKey.remove(key)
                        }
                        // Dispatch error to main thread
                        scope.launch(AQICoroutineHandler.mainDispatcher) {
                            if (currentListeners != null) {
                                for (cb in currentListeners) {
                                    // Only non-null listeners are ever added, so the !! cannot
                                    // fail on a stored entry.
                                    cb!!.onGetLocationError(throwable)
                                }
                            }
                        }
                    }

                    override fun onPreShowWithCacheData(data: AqiAllData?) {
                        // Copy the callbacks registered for the key; the request stays pending
                        val callbacksCopy: Set<GetAQIDataListener?>?
                        synchronized(lock) {
                            // The copy is taken under lock so the main-thread loop never iterates
                            // a set that other threads are changing.
                            callbacksCopy = listenersByKey[key]?.toSet()
                        }
                        scope.launch(AQICoroutineHandler.mainDispatcher) {
                            if (callbacksCopy != null) {
                                for (cb in callbacksCopy) { // Pass the data to ALL listeners for this key
                                    cb!!.onPreShowWithCacheData(data)
                                }
                            }
                        }
                    }

                    override fun onGetLocationSuccess(data: AqiAllData?) {
                        val currentListeners = synchronized(lock) {
                            // Remove the pending request
                            pendingRequests.remove(key)
                            listenersByKey.remove(key)
                        }

                        // Dispatch to UI thread
                        scope.launch(AQICoroutineHandler.mainDispatcher) {
                            if (currentListeners != null) {
                                for (cb in currentListeners) {
                                    cb!!.onGetLocationSuccess(data)
                                }
                            }
                        }
                    }
                })
        // Adding the listener and checking for a pending request under one lock means a listener
        // lands either in the set the result removes or after it, where it starts a new fetch.
        synchronized(lock) {
            if (listener != null) {
                listenersByKey.getOrPut(key) {
                    mutableSetOf()
                }!!.add(listener)
            }

            if (!pendingRequests.containsKey(key)) {
                pendingRequests[key] = aqiHelperDataV2

                aqiHelperDataV2.getAQIDetailByLocationId(
                    lat,
                    lon,
                    locationId,
                    isInitMain,
                    isManual,
                    model
                )
            } else { // If the request is already in progress, we just ensure the listener is added.
                Log.i("AQIDataManager", "Request for $key is already in progress.")
            }
        }
    }


    fun removeCallback(locationId: Long, callback: GetAQIDataListener) {
        val key = locationId.toString()
        synchronized(lock) {
            // pendingRequests is left as is, so the fetch keeps running and a later call for the
            // same key joins it.
            val callbacks = listenersByKey[key] ?: return
            val removed = callbacks.remove(callback)
            if (removed && callbacks.isEmpty()) {
                // Clear the map entries if no more listeners are left
                listenersByKey.remove(key)
                Log.i("AQIDataManager", "Canceled request and cleared listeners for: $key")
            }
        }
    }

    fun removeCallback(callback: GetAQIDataListener) {
        synchronized(lock) {
            // Keys are collected first because removing map entries while iterating the entries
            // would throw ConcurrentModificationException.
            val keysToRemove: MutableList<String> = mutableListOf()

            for (entry in listenersByKey.entries) {
                val key: String = entry.key
                val callbacks = entry.value
                if (callbacks!!.remove(callback) && callbacks.isEmpty()) {
                    keysToRemove.add(key)
                }
            }
            // Remove entries left without listeners
            for (key in keysToRemove) {
                listenersByKey.remove(key)
                Log.i("AQIDataManager", "Canceled request and cleared listeners for: $key")
            }
        }
    }

    companion object {
        private var instance: AQIDataManager? = null

        @JvmStatic
        fun getInstance(): AQIDataManager {
            // The unlocked check skips synchronization once the instance exists; the second check
            // inside the lock keeps concurrent first calls from building two instances.
            return instance
                ?: synchronized(this) {
                    instance ?: AQIDataManager().also { instance = it }
                }
        }
    }
}
