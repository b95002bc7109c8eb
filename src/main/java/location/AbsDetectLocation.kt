/*
 * Base for location results from DetectLocationHelper.
 */
package location

import android.location.Location
import app.weather.WeatherManager
import app.weather2.ResultListener
import com.obralix.weather.BaseApplication

/**
 * Location detection is done by DetectLocationHelper; this holds the listener type its callers
 * extend.
 */
abstract class AbsDetectLocation {

    /**
     * A DetectLocationHelper listener that receives the detected location itself: on success the
     * coordinates of the current-location address the helper has just updated, on failure an
     * error type.
     */
    abstract class LocationChangedListener : ResultListener {
        abstract fun onReceivedLocation(location: Location)

        abstract fun onFailing(errorType: Int)

        abstract fun onRequestLocationPermission()

        /**
         * The value is an address id, which is looked up in the weather data store.
         */
        override fun onElapsed(value: Long) {
            val context = BaseApplication.instance
            // Without the app instance no address can be read, and this counts as no address.
            val address = if (context == null) null else WeatherManager.getInstance().getDataStore(context).getAddressById(value)
            if (address == null) {
                onFailing(ERROR_NO_ADDRESS)
                return
            }
            // Only latitude and longitude are set; the provider name is empty.
            onReceivedLocation(Location("").apply {
                latitude = address.latitude
                longitude = address.longitude
            })
        }

        /**
         * When the helper finishes without a location, ERROR_NOT_DETECTED is reported.
         */
        override fun onDone() {
            onFailing(ERROR_NOT_DETECTED)
        }
    }

    companion object {
        /**
         * Error types passed to onFailing.
         */
        const val ERROR_NOT_DETECTED = 1
        const val ERROR_NO_ADDRESS = 2
    }
}
