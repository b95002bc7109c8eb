/*
 * Inserts one GeoPlace through the place DAO when the Single built by DataLocal.saveGeoPlace is
 * subscribed on the io scheduler.
 */
package com.weather.airquality.database;

import com.weather.airquality.models.address_info.GeoPlace;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

public final class GeoPlaceSaveTask implements SingleOnSubscribe {
                public final DataLocal dataLocal;
                public final GeoPlace geoPlace;

                public GeoPlaceSaveTask(DataLocal dataLocal, GeoPlace geoPlace) {
                                this.dataLocal = dataLocal;
                                this.geoPlace = geoPlace;
                }

                @Override
                public void subscribe(SingleEmitter emitter) {
                                // An exception thrown by insert reaches the subscriber as an error
                                // through Single.create.
                                AppDatabase.getInstance(dataLocal.context).geoPlaceDao().insert(geoPlace);
                }
}
