/*
 * Gives the rest of the app one entry point to the local database. AQI detail, forecast and
 * historic records are written and deleted synchronously on the caller's thread. Place lookups and
 * saves are wrapped in Single streams that run GeoPlaceLookupTask or GeoPlaceSaveTask on the io
 * scheduler. The only state is the Context, used on each call to reach the singleton database.
 */
package com.weather.airquality.database;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.observers.ConsumerSingleObserver;

import android.content.Context;

import com.weather.airquality.database.dao.AQIDetailDao;
import com.weather.airquality.models.address_info.GeoPlace;
import com.weather.airquality.models.aqi.detail.AQIDetail;
import com.weather.airquality.models.aqi.forecast.AQIForeCast;
import com.weather.airquality.models.aqi.historic.AQIHistoric;

import io.reactivex.Single;
import io.reactivex.internal.operators.single.SingleCreate;
import io.reactivex.schedulers.Schedulers;

public class DataLocal {

                public final Context context;

                public DataLocal(Context context) {
                                this.context = context;
                }

                /**
                 * These three saves and the bulk delete run the DAO call at once on the calling
                 * thread. Room rejects main-thread access unless allowMainThreadQueries is set,
                 * and AppDatabase's builder does not set it, so call them from a background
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
                 * The same key is removed from the detail, forecast and historic tables in that
                 * order. Each delete is its own statement, so an exception in a later one leaves
                 * the earlier deletions in place.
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
                 * Nothing runs until subscription; the lookup then executes on an io thread and
                 * emits the stored place, or an error when none matches.
                 */
                public Single<GeoPlace> getDataGeoPlace(String lat, String lng) {
                                return new SingleCreate<>(new GeoPlaceLookupTask(this, lat, lng)).subscribeOn(Schedulers.io());
                }

                /**
                 * Subscribes immediately, so the insert starts before this returns. The success
                 * value is ignored, and the returned observer lets the caller dispose of the
                 * pending save.
                 */
                public Disposable saveGeoPlace(GeoPlace geoPlace) {
                                Single single = new SingleCreate<>(new GeoPlaceSaveTask(this, geoPlace)).subscribeOn(Schedulers.io());
                                ConsumerSingleObserver observer = new ConsumerSingleObserver<>(Functions.emptyConsumer(), Functions.ON_ERROR_MISSING);
                                single.subscribe(observer);
                                return observer;
                }

}
