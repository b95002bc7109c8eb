/*
 * Finds a cached GeoPlace for a latitude and longitude when the Single from
 * DataLocal.getDataGeoPlace is subscribed. Both coordinates are normalised to four decimals before
 * the DAO query, and the result is emitted as success or error.
 */
package com.weather.airquality.database;

import com.weather.airquality.models.address_info.GeoPlace;

import io.reactivex.SingleEmitter;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.Format;
import java.util.Locale;

import io.reactivex.SingleOnSubscribe;

public final class GeoPlaceLookupTask implements SingleOnSubscribe {
                public final DataLocal dataLocal;
                public final String lat;
                public final String lng;

                public GeoPlaceLookupTask(DataLocal dataLocal, String lat, String lng) {
                                this.dataLocal = dataLocal;
                                this.lat = lat;
                                this.lng = lng;
                }

                @Override
                public final void subscribe(SingleEmitter emitter) {
                                DataLocal dataLocal = this.dataLocal;

                                // Coordinates are looked up with four decimals
                                Format formatter = new DecimalFormat("#.0000", new DecimalFormatSymbols(Locale.US));

                                // A null or non-numeric lat or lng makes parseDouble throw here;
                                // Single.create passes that exception to the subscriber as an
                                // error.
                                GeoPlace geoPlace = AppDatabase.getInstance(dataLocal.context).geoPlaceDao().loadLatLng(formatter.format(Double.parseDouble(lat)), formatter.format(Double.parseDouble(lng)));

                                if (geoPlace != null) {
                                                emitter.onSuccess(geoPlace);
                                } else {
                                                // A miss is reported as an error, not as an empty
                                                // value, so subscribers learn that no place is
                                                // cached through onError.
                                                emitter.onError(new Throwable("no geo place in data base"));
                                }
                }
}
