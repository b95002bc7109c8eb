package com.weather.airquality.database;

import B7.d_2;

import android.content.Context;

import com.weather.airquality.database.dao.AQIDetailDao;
import com.weather.airquality.models.address_info.GeoPlace;
import com.weather.airquality.models.aqi.detail.AQIDetail;
import com.weather.airquality.models.aqi.forecast.AQIForeCast;
import com.weather.airquality.models.aqi.historic.AQIHistoric;

import app.rx.j;

/**
 * Routes each save, load and delete to the shared AppDatabase; it holds only the context needed to
 * reach it.
 */
public class DataLocal {

                public final Context context;

                public DataLocal(Context context) {
                                this.context = context;
                }

                /**
                 * This and the two save methods below run their insert directly on the calling
                 * thread.
                 */
                public void saveAQIDetail(AQIDetail aqiDetail) {
                                AppDatabase.getInstance(context).aqiDetailDao().insert(aqiDetail);
                }

                public void saveAQIForeCast(AQIForeCast aqiForeCast) {
                                AppDatabase.getInstance(context).aqiForeCastDao().insert(aqiForeCast);
                }

                public void saveAQIHistoric(AQIHistoric aqiHistoric) {
                                AppDatabase.getInstance(context).aqiHistoricDao().insert(aqiHistoric);
                }

                /**
                 * Clears the key from the detail, forecast and historic tables in that order; if
                 * one delete throws, the tables after it keep their rows.
                 */
                public void deleteAllAQIDataByKey(String key) {
                                AppDatabase.getInstance(context).aqiDetailDao().delete(key);
                                AppDatabase.getInstance(context).aqiForeCastDao().delete(key);
                                AppDatabase.getInstance(context).aqiHistoricDao().delete(key);
                }

                public AQIDetailDao getAqiDetail() {
                                return AppDatabase.getInstance(context).aqiDetailDao();
                }

                /**
                 * The lookup is in GeoPlaceLookupTask, which reports a missing row as an error
                 * rather than as a null value.
                 */
                public j<GeoPlace> getDataGeoPlace(String lat, String lng) {
                                return new E7.a_2<>(new GeoPlaceLookupTask(this, lat, lng)).f(O7.a_2.b);
                }

                /**
                 * Returns the observer passed to single.b instead of the single itself, so the
                 * caller cannot chain onto the save.
                 */
                public v7.b_2 saveGeoPlace(GeoPlace geoPlace) {
                                j single = new E7.a_2<>(new GeoPlaceSaveTask(this, geoPlace)).c(O7.a_2.b);
                                d_2 observer = new d_2<>(z7.a_2.d, z7.a_2.e);
                                single.b(observer);
                                return observer;
                }

}
