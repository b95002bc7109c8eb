/*
 * The success side of the geocoder Single: passes the emitted place straight to the helper that
 * started the lookup.
 */
package app.weather2

import com.obralix.weathersdk.models.GeoPlace
import io.reactivex.functions.Consumer

/**
 * Takes the place the device's geocoder found for the detected location.
 */
class AddressResultConsumer(val helper: DetectLocationHelper) : Consumer<GeoPlace> {

    override fun accept(place: GeoPlace) {
        helper.onPlaceFound(place)
    }
}
