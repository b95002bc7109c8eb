/*
 * Provides one process-wide Room database named "air_quality" and exposes the four DAOs that the
 * rest of the database package reads and writes through. Callers go through getInstance, which
 * builds the database on first use and returns the same object afterwards. DataLocal and the task
 * classes fetch a DAO from it on every call rather than keeping one.
 */
package com.weather.airquality.database;


import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.room.MultiInstanceInvalidationService;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.weather.airquality.database.dao.AQIDetailDao;
import com.weather.airquality.database.dao.AQIForeCastDao;
import com.weather.airquality.database.dao.AQIHistoricDao;
import com.weather.airquality.database.dao.GeoPlaceDao;
import com.weather.airquality.models.aqi.detail.AQIDetail;

public abstract class AppDatabase extends RoomDatabase {

                private final static String TAG = "AppDatabase";

                /**
                 * Holds the shared database once it is built; null until the first getInstance
                 * call.
                 */
                public static AppDatabase instance;

                /**
                 * Double-checked creation: the outer null test skips the lock once the database
                 * exists, and the inner test inside the lock stops two threads that both saw null
                 * from building two databases. The application context is passed so the singleton
                 * does not keep an Activity alive.
                 */
                public static AppDatabase getInstance(Context context) {
                                if (instance == null) {
                                                synchronized (AppDatabase.class) {
                                                                if (instance == null) {
                                                                                Log.d(TAG, "Creating new database instance");
                                                                                RoomDatabase.Builder<AppDatabase> builder = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "air_quality");
                                                                                // Turns on the multi-instance invalidation service
                                                                                builder.enableMultiInstanceInvalidation();
                                                                                // If the stored schema version differs and no
                                                                                // migration is supplied, Room drops and recreates
                                                                                // the tables, so cached air-quality and place rows
                                                                                // are lost instead of the open failing.
                                                                                builder.fallbackToDestructiveMigration();
                                                                                instance = builder.build();
                                                                }
                                                }
                                }
                                Log.d(TAG, "Getting the database instance");
                                return instance;
                }

                public abstract AQIDetailDao aqiDetailDao();
                public abstract AQIForeCastDao aqiForeCastDao();
                public abstract AQIHistoricDao aqiHistoricDao();
                public abstract GeoPlaceDao geoPlaceDao();

                /**
                 * Runs the read directly on the calling thread.
                 */
                public AQIDetail getAQIDetailById(String idAqi) {
                                return aqiDetailDao().loadById(idAqi);
                }

}
