package com.weather.airquality.database;

import com.weather.airquality.models.address_info.GeoPlace;

import app.rx.l_2;

/**
 * Inserts one GeoPlace when run; the emitter is never called here, so nothing is emitted after the
 * insert.
 */
public final class GeoPlaceSaveTask implements l_2 {
                public final DataLocal dataLocal;
                public final GeoPlace geoPlace;

                public GeoPlaceSaveTask(DataLocal dataLocal, GeoPlace geoPlace) {
                                this.dataLocal = dataLocal;
                                this.geoPlace = geoPlace;
                }

                @Override
                public void b(E7.a_2.a_3 emitter) {
                                AppDatabase.getInstance(dataLocal.context).geoPlaceDao().insert(geoPlace);
                }
}
