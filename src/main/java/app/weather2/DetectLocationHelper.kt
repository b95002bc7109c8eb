/*
 * Finds the device's current place and tells waiting ResultListeners either the id of the active
 * current address or that detection ended without one. detectCurrentLocation chooses a source:
 * without location permission, a location cached in memory or an IP lookup; with GPS off, also
 * coordinates saved in preferences; otherwise LocationProviderHelper under a 25 s timeout. A known
 * location goes through resolveLocation, which looks for a stored GeoPlace at those coordinates
 * before asking the backend. onPlaceFound and onDetectFailed notify and clear every queued
 * listener and reset isDetectingLocation, so one run answers all callers that joined it.
 */
package app.weather2

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.os.Handler
import android.os.Looper
import androidx.core.content.ContextCompat
import app.datastore.ParamEncoder
import app.toasts.AppLogger
import app.toasts.PrefsHelper
import app.weather.WeatherManager
import app.weather.utils.CityUtils
import app.weather.utils.CoroutineScopes
import app.weather.utils.PushEventCoroutine
import app.weather3.RequestCallback
import app.weather3.WeatherRequests
import app.weather4.LocationDetector
import app.weather4.LocationLookupCallback
import com.obralix.weathersdk.models.GeoPlace
import com.obralix.weathersdk.models.GeoPlaceDao
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.schedulers.Schedulers
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.HashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class DetectLocationHelper(
    val context: Context
) {

    /**
     * Holds the subscriptions made by requestAddress, so disposing or clearing it cancels pending
     * address lookups.
     */
    val disposables = CompositeDisposable()
    /**
     * Created on the first provider-based detection and reused afterwards; its callback is
     * replaced on each run.
     */
    var locationProvider: LocationProviderHelper? = null
    @JvmField
    val callbacks = CopyOnWriteArrayList<ResultListener>()
    @JvmField
    val handler = Handler(Looper.getMainLooper())
    /**
     * Last coordinates obtained, kept in memory across runs; LocationProviderHelper.deliverResult
     * sets it, and onPlaceFound reads it when saving the address.
     */
    var lastLocation: Location? = null

    @Volatile
    var isDetectingLocation = false
    @JvmField
    val timeoutRunnable = DetectTimeoutRunnable(this)

    fun detectCurrentLocation(context: Context, resultListener: ResultListener?) {
        // The listener is queued before the busy check, so a caller arriving mid-run still
        // receives that run's result.
        resultListener?.let { callbacks.add(it) }
        if (isDetectingLocation) return

        AppLogger.d("DetectLocationHelper START detectCurrentLocation")
        // checkSelfPermission returns 0 (PERMISSION_GRANTED) when granted, so this branch runs if
        // either fine or coarse location is missing. It posts no timeout and, unlike the GPS-off
        // branch, does not read the saved coordinates.
        if (ContextCompat.checkSelfPermission(
                context,
                "android.permission.ACCESS_FINE_LOCATION"
            ) != 0 ||
            ContextCompat.checkSelfPermission(
                context,
                "android.permission.ACCESS_COARSE_LOCATION"
            ) != 0
        ) {
            isDetectingLocation = true
            if (lastLocation != null) {
                resolveLocation()
            } else {
                LocationDetector(this.context, IpLocationListener(this, "")).detectWithIpLookup()
            }
            return
        }

        // With GPS off, coordinates saved by an earlier detection stand in for a fresh fix.
        if (!CityUtils.isGpsEnabled(context)) {
            if (lastLocation == null) {
                val savedLocation: String = PrefsHelper.getString(context, "last_location_detected", "")
                // Saved values have the form latitude-longitude: for "-33.8-151.2", indexOf('-',
                // 1) is 5, giving "-33.8" and "151.2"; for "40.7--74.0" it is 4, giving "40.7" and
                // "-74.0". The empty default or a value that fails to parse leaves lastLocation
                // null, and an IP lookup follows.
                lastLocation = if (savedLocation.contains("-")) {
                    try {
                        // The first character may be the latitude's sign, so the separator is searched after it
                        val separator = savedLocation.indexOf('-', 1)
                        val latitude = savedLocation.substring(0, separator).toDouble()
                        val longitude = savedLocation.substring(separator + 1).toDouble()
                        val location = Location("")
                        location.latitude = latitude
                        location.longitude = longitude
                        location
                    } catch (_: Exception) {
                        null
                    }
                } else {
                    null
                }
            }
            isDetectingLocation = true
            if (lastLocation != null) {
                resolveLocation()
            } else {
                LocationDetector(this.context, IpLocationListener(this, "")).detectWithIpLookup()
            }
            return
        }

        // Removing first keeps only one timeout pending; the 25000 ms covers all of the provider's
        // stages, including its own 10 s updates stage.
        AppLogger.i("Start timeout 25s")
        handler.removeCallbacks(this.timeoutRunnable)
        handler.postDelayed(this.timeoutRunnable, 25000)
        isDetectingLocation = true

        try {
            if (locationProvider == null) {
                locationProvider = LocationProviderHelper(context)
            }
            locationProvider!!.callback = LocationResultCallback(this)
            locationProvider!!.requestCurrentLocation()
        } catch (ex: Exception) {
            AppLogger.e(ex)
            onDetectFailed(CityUtils.getLastSegment(ex.message))
        }
    }

    /**
     * Ends a run without an address. The reason is sent as a detect_location_failed_reasons event,
     * each queued listener gets onDone, and the queue is emptied, so no listener is told twice.
     */
    fun onDetectFailed(reason: String) {
        isDetectingLocation = false
        handler.removeCallbacks(this.timeoutRunnable)
        GlobalScope.launch(
            CoroutineScopes.mainContext,
            block = PushEventCoroutine("detect_location_failed_reasons", reason, null) as suspend CoroutineScope.() -> Unit
        )

        AppLogger.w("detectCurrentLocation ERROR\nreason: $reason")
        // An exception from one listener is logged, and the remaining listeners are still
        // notified.
        for (action in callbacks) {
            try {
                action.onDone()
            } catch (e: Exception) {
                AppLogger.e(e)
            }
        }

        callbacks.clear()
        WeatherManager.getInstance()
    }

    /**
     * Asks the backend to reverse-geocode the coordinates; objectTag maps the lookup's two
     * outcomes to onPlaceFound and to the companion requestAddress.
     */
    fun requestAddressFromLatLng(latitude: Double, longitude: Double) {
        AppLogger.w("getAddressFromLatLng")
        val objectTag = object : AddressCallback {
            override fun requestAddress(reason: String) = requestAddress(this@DetectLocationHelper, reason)

            override fun addressFound(place: GeoPlace) = onPlaceFound(place)
        }
        val context = this.context
        val callback = LocationLookupCallback(context, objectTag)
        callback.latitude = latitude
        callback.longitude = longitude
        val httpCallback = RequestCallback(context, callback)
        val requests = callback.service.weatherService
        val normalized =
            WeatherRequests.normalizeLanguage(CityUtils.getLanguageCode(context))

        val usesMetric = callback.usesMetric
        // The query is built as plain text and then encoded whole by ParamEncoder into the single
        // param field. type is 6 when usesMetric is true and 4 otherwise, and language is added
        // only in the first case.
        val stringBuilder = StringBuilder()
        stringBuilder.append("version=1&")
        if (usesMetric) {
            stringBuilder.append("type=" + "6")
        } else {
            stringBuilder.append("type=" + "4")
        }
        stringBuilder.append("&app_id=" + requests.appId)
        stringBuilder.append(
            "&request=https://maps.googleapis.com/maps/api/geocode/json?latlng=$latitude,$longitude"
        )
        stringBuilder.append("&key=" + "TOH_KEY")
        if (usesMetric) {
            stringBuilder.append("&language=" + normalized)
        }

        AppLogger.i("param\n$stringBuilder")
        val hashMap = HashMap<String, String>()

        hashMap["param"] = ParamEncoder.encode(stringBuilder.toString())
        requests.weatherApi.getData(hashMap).enqueue(httpCallback)
    }

    /**
     * Turns lastLocation into an address, using a stored GeoPlace when one matches so that no
     * request is made.
     */
    fun resolveLocation() {
        try {
            if (lastLocation == null) {
                onDetectFailed("Location NULL")
                return
            }
            val loc = lastLocation!!

            val wm = WeatherManager.getInstance()
            wm.init(context)
            // Coordinates are formatted to four decimals, e.g. 51.507351 becomes "51.5074", and
            // are compared as text, so a stored place matches only if its stored strings are
            // equal. DecimalFormat uses the default locale's symbols.
            val format: NumberFormat = DecimalFormat("#.0000")
            val dataStore = wm.dataStore
            val latStr = format.format(loc.latitude)
            val lngStr = format.format(loc.longitude)
            val session = dataStore.daoSession
            val place: GeoPlace? = if (session != null) {
                val qb = session.geoPlaceDao.queryBuilder()
                qb.where(
                    GeoPlaceDao.Properties.Latitude.eq(latStr),
                    GeoPlaceDao.Properties.Longitude.eq(
                        lngStr
                    )
                )
                val list = qb.build().list()
                // The first matching row is used; a missing daoSession or no match falls through
                // to the network lookup.
                if (list != null && list.isNotEmpty()) list[0] else null
            } else {
                null
            }
            if (place != null) {
                onPlaceFound(place)
                return
            }
            requestAddressFromLatLng(loc.latitude, loc.longitude)
        } catch (ex: Exception) {
            onDetectFailed(CityUtils.getLastSegment(ex.message))
        }
    }

    fun onPlaceFound(place: GeoPlace) {
        try {
            // The full address name is used while GPS is on, and the short one otherwise.
            val fullAddress = if (CityUtils.isGpsEnabled(this.context))
                place.full_address_name
            else
                place.short_address_name
            // lastLocation must be set here; if it is null, the resulting exception is caught
            // below and the run fails.
            WeatherManager.getInstance().dataStore.updateCurrentAddress(
                fullAddress,
                place.city,
                "",
                place.country_code,
                "",
                lastLocation!!.latitude,
                lastLocation!!.longitude,
                true,
                true
            )
            val address =
                WeatherManager.getInstance().dataStore.activeCurrentAddress
            AppLogger.w("detectCurrentLocation SUCCESS")
            handler.removeCallbacks(this.timeoutRunnable)
            isDetectingLocation = false
            // Listeners get onElapsed with the id of the active current address when the store has
            // one after the update, and onDone otherwise; either way the queue is emptied.
            if (address != null) {
                val addressId: Long = address.id
                for (action in callbacks) {
                    try {
                        action.onElapsed(addressId)
                    } catch (e: Exception) {
                        AppLogger.e(e)
                    }
                }
                callbacks.clear()
            } else {
                for (action in callbacks) {
                    try {
                        action.onDone()
                    } catch (e: Exception) {
                        AppLogger.e(e)
                    }
                }
                callbacks.clear()
            }
        } catch (e: Exception) {
            AppLogger.e(e)
            onDetectFailed(CityUtils.getLastSegment(e.message))
        }
    }

    /**
     * A null listener is ignored; removing a listener stops it from being told the result of a run
     * already in progress.
     */
    fun removeCallback(action: ResultListener?) {
        if (action != null) {
            callbacks.remove(action)
        }
    }

    /**
     * Where a reverse geocoding ends: a place, or a failure reason that sends the lookup on to the
     * device's own geocoder.
     */
    interface AddressCallback {
        fun requestAddress(reason: String)

        fun addressFound(place: GeoPlace)
    }

    companion object {
        @SuppressLint("StaticFieldLeak")
        @Volatile
        private var instance: DetectLocationHelper? = null

        @JvmStatic
        fun getInstance(context: Context): DetectLocationHelper {
            instance?.let { return it }
            synchronized(DetectLocationHelper::class.java) {
                return instance ?: run {
                    DetectLocationHelper(context.applicationContext).also {
                        instance = it
                    }
                }
            }
        }

        @JvmStatic
        fun requestAddress(helper: DetectLocationHelper, reason: String) {
            // Runs AddressLookupCallable with a result consumer and a failure consumer that both
            // carry reason.
            val observer = ConsumerSingleObserver(
                AddressResultConsumer(helper),
                WeatherSaveCallback(helper, reason)
            )
            Single.create(AddressLookupCallable(helper)).subscribeOn(
                Schedulers.io()
            ).observeOn(
                AndroidSchedulers.mainThread()
            ).subscribe(observer)

            // Keeping the observer in disposables lets the helper dispose this subscription along
            // with its other pending lookups.
            helper.disposables.add(observer)
        }
    }
}
