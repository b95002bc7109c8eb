/*
 * A Single source: subscribe does blocking geocoder I/O, so it has to be subscribed off the main
 * thread. Exceptions thrown inside subscribe, like the two below, reach subscribers through
 * onError.
 */
package app.weather2

import android.location.Geocoder
import app.weather.WeatherManager
import com.obralix.weathersdk.models.GeoPlace
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import java.io.IOException
import java.text.DecimalFormat
import java.util.Locale

/**
 * Asks the device's geocoder for the place of the helper's last location, when the weather
 * server could not name it. The place is stored like one the server named (rounded coordinates,
 * full and short name, country code, region as city) and emitted; no location or no address is
 * an error.
 */
class AddressLookupCallable(val helper: DetectLocationHelper) : SingleOnSubscribe<GeoPlace> {

    override fun subscribe(emitter: SingleEmitter<GeoPlace>) {
        // A missing last location fails the Single before the geocoder is asked anything.
        val location = helper.lastLocation ?: throw IllegalStateException("Location NULL")
        val addresses = Geocoder(helper.context, Locale.getDefault())
            .getFromLocation(location.latitude, location.longitude, 1)
        val address = addresses?.firstOrNull() ?: throw IOException("[Geocoder] Get location info from lat-lng failed")
        // Region and country, skipping whichever is null, e.g. "Bavaria, Germany"; empty when both
        // are missing.
        val shortName = listOfNotNull(address.adminArea, address.countryName).joinToString(", ")
        // Joins every address line; maxAddressLineIndex is -1 when there are none, which makes the
        // range empty and fullName empty.
        val fullName = (0..address.maxAddressLineIndex).joinToString(", ") { address.getAddressLine(it) }
        // Four decimals, e.g. 48.137154 becomes "48.1372"; "#" drops a leading zero, so 0.5
        // becomes ".5000".
        val format = DecimalFormat("#.0000")
        val place = GeoPlace()
        place.latitude = format.format(location.latitude)
        place.longitude = format.format(location.longitude)
        // Falls back to the short name when the geocoder gave no address lines.
        place.full_address_name = fullName.ifEmpty { shortName }
        place.short_address_name = shortName
        place.country_code = address.countryCode ?: ""
        place.city = address.adminArea ?: ""
        // The place is saved only when the data store, its session and the DAO all exist; it is
        // emitted either way.
        WeatherManager.getInstance().dataStore?.daoSession?.geoPlaceDao?.save(place)
        emitter.onSuccess(place)
    }
}
