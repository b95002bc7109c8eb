package com.weather.airquality.database

import O0.j
import O0.l_2

import android.content.Context

import androidx.room.InvalidationTracker

import com.weather.airquality.database.dao.AQIDetailDao
import com.weather.airquality.database.dao.AQIDetailDao_Impl
import com.weather.airquality.database.dao.AQIForeCastDao
import com.weather.airquality.database.dao.AQIForeCastDao_Impl
import com.weather.airquality.database.dao.AQIHistoricDao
import com.weather.airquality.database.dao.AQIHistoricDao_Impl
import com.weather.airquality.database.dao.GeoPlaceDao
import com.weather.airquality.database.dao.GeoPlaceDao_Impl

/**
 * The four tables GeoPlace, AQIDetail, AQIHistoric and AQIForeCast each appear in createAllTables,
 * dropAllTables, onValidateSchema, the tracker and clearAllTables. These lists must be kept in
 * step.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION")
class AppDatabase_Impl : AppDatabase() {
    @Volatile
    @JvmField
    var _geoPlaceDao: GeoPlaceDao_Impl? = null

    @Volatile
    @JvmField
    var _aqiDetailDao: AQIDetailDao_Impl? = null

    @Volatile
    @JvmField
    var _aqiHistoricDao: AQIHistoricDao_Impl? = null

    @Volatile
    @JvmField
    var _aqiForeCastDao: AQIForeCastDao_Impl? = null

    override fun b(config: O0.b_2): T0.c_2 {
        val _openCallback: l_2 = l_2(config, object : l_2.a_2(1) {

            override fun createAllTables(_db: T0.b_2) {
                // IF NOT EXISTS makes each statement a no-op when the table is already there, so
                // an existing table keeps its old columns and must still pass onValidateSchema.
                _db.e("CREATE TABLE IF NOT EXISTS `GeoPlace` (`locationId` TEXT NOT NULL, `latitude` TEXT, `longitude` TEXT, PRIMARY KEY(`locationId`))")
                _db.e("CREATE TABLE IF NOT EXISTS `AQIDetail` (`id` TEXT NOT NULL, `mAqi` TEXT, `aqiCN` TEXT, `mCity` TEXT, `mDominentpol` TEXT, `mIdx` TEXT, `mCo` TEXT, `mHumidity` TEXT, `mNo2` TEXT, `mO3` TEXT, `mPressure` TEXT, `mPm25` TEXT, `mSo2` TEXT, `mTemp` TEXT, `mWind` TEXT, `mainAqiUs` TEXT, `mainAQiCn` TEXT, `location` TEXT, `mPm25Cn` TEXT, `concP25` TEXT, `mPm10` TEXT, `mPm10Cn` TEXT, `concPm10` TEXT, `mO32Cn` TEXT, `concO3` TEXT, `mNo2Cn` TEXT, `concNo2` TEXT, `mSo2Cn` TEXT, `concSo2` TEXT, `mCoCn` TEXT, `concCo` TEXT, `mTempMin` TEXT, `mWindDirection` TEXT, `timeString` TEXT, `name` TEXT, `rawCity` TEXT, `state` TEXT, `country` TEXT, `updatedTime` INTEGER NOT NULL, PRIMARY KEY(`id`))")
                _db.e("CREATE TABLE IF NOT EXISTS `AQIHistoric` (`id` TEXT NOT NULL, `hitoric` TEXT, `uTime` INTEGER NOT NULL, `hourOffset` INTEGER NOT NULL, PRIMARY KEY(`id`))")
                _db.e("CREATE TABLE IF NOT EXISTS `AQIForeCast` (`forecastRecord` TEXT, `forecastDays` TEXT, `forecastDailyRecords` TEXT, `id` TEXT NOT NULL, `uTime` INTEGER NOT NULL, `pday` INTEGER NOT NULL, PRIMARY KEY(`id`))")
                _db.e("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                // INSERT OR REPLACE keeps a single row under this id, so running the statement
                // again overwrites the stored hash instead of failing on a duplicate key. The hash
                // literal is the same string passed as the first argument at the end of this
                // callback, and the two must stay identical.
                _db.e("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '1640915ef391c4863d1417fb7febe8bd')")
            }

            override fun dropAllTables(_db: T0.b_2) {
                // The tables are dropped in the same order they are created. IF EXISTS keeps this
                // from failing on a database where some are absent.
                _db.e("DROP TABLE IF EXISTS `GeoPlace`")
                _db.e("DROP TABLE IF EXISTS `AQIDetail`")
                _db.e("DROP TABLE IF EXISTS `AQIHistoric`")
                _db.e("DROP TABLE IF EXISTS `AQIForeCast`")
                val _callbacks = this@AppDatabase_Impl.g
                if (_callbacks != null) {
                    for (_callback in _callbacks as ArrayList<j.b_2>) {
                        // registered callbacks take no action when the tables are dropped
                    }
                }
            }

            override fun onCreate(_db: T0.b_2) {
                val _callbacks = this@AppDatabase_Impl.g
                if (_callbacks != null) {
                    for (_callback in _callbacks as ArrayList<j.b_2>) {
                        // registered callbacks take no action when the database is created
                    }
                }
            }

            override fun onOpen(_db: T0.b_2) {
                // The field is assigned before e(_db) and the callbacks run, so anything they read
                // through it already sees this database.
                this@AppDatabase_Impl.a = _db
                this@AppDatabase_Impl.e(_db)
                val _callbacks = this@AppDatabase_Impl.g
                if (_callbacks != null) {
                    for (_callback in _callbacks as ArrayList<j.b_2>) {
                        _callback.a(_db)
                    }
                }
            }

            override fun onPreMigrate(_db: T0.b_2) {
                Q0.b_2.a(_db)
            }

            override fun onPostMigrate(_db: T0.b_2) {
            }

            override fun onValidateSchema(_db: T0.b_2): l_2.b_2 {
                // Each table is checked in turn. The expected shape is built and compared with
                // what is read back from _db, and the first mismatch returns false at once, so
                // tables after it are not checked. Each map's capacity equals its column count: 3
                // here, then 39, 4 and 6.
                val _columnsGeoPlace: HashMap<String, Q0.c_2.a_2> = HashMap<String, Q0.c_2.a_2>(3)
                // These entries mirror the CREATE statements above. The first argument is 1 only
                // for the PRIMARY KEY column, and the boolean is true exactly for NOT NULL
                // columns. Here that means locationId gets (1, true) and latitude gets (0, false).
                // A column edited in one place must be edited in the other, or validation fails.
                _columnsGeoPlace.put("locationId", Q0.c_2.a_2(1, "locationId", "TEXT", null, true, 1))
                _columnsGeoPlace.put("latitude", Q0.c_2.a_2(0, "latitude", "TEXT", null, false, 1))
                _columnsGeoPlace.put("longitude", Q0.c_2.a_2(0, "longitude", "TEXT", null, false, 1))
                // Empty because the CREATE statement declares no foreign keys or indices. Adding
                // either there needs a matching entry here.
                val _foreignKeysGeoPlace: HashSet<Nothing> = HashSet<Nothing>(0)
                val _indicesGeoPlace: HashSet<Nothing> = HashSet<Nothing>(0)
                val _infoGeoPlace: Q0.c_2 = Q0.c_2("GeoPlace", _columnsGeoPlace, _foreignKeysGeoPlace, _indicesGeoPlace)
                val _existingGeoPlace: Q0.c_2 = Q0.c_2.a(_db, "GeoPlace")
                if (!_infoGeoPlace.equals(_existingGeoPlace)) {
                    // The message carries both the expected and the found description, and the
                    // model class name shows which entity drifted.
                    return l_2.b_2(false, "GeoPlace(com.weather.airquality.models.address_info.GeoPlace).\n"
                            + " Expected:\n" + _infoGeoPlace + "\n"
                            + " Found:\n" + _existingGeoPlace)
                }
                val _columnsAQIDetail: HashMap<String, Q0.c_2.a_2> = HashMap<String, Q0.c_2.a_2>(39)
                _columnsAQIDetail.put("id", Q0.c_2.a_2(1, "id", "TEXT", null, true, 1))
                _columnsAQIDetail.put("mAqi", Q0.c_2.a_2(0, "mAqi", "TEXT", null, false, 1))
                _columnsAQIDetail.put("aqiCN", Q0.c_2.a_2(0, "aqiCN", "TEXT", null, false, 1))
                _columnsAQIDetail.put("mCity", Q0.c_2.a_2(0, "mCity", "TEXT", null, false, 1))
                _columnsAQIDetail.put("mDominentpol", Q0.c_2.a_2(0, "mDominentpol", "TEXT", null, false, 1))
                _columnsAQIDetail.put("mIdx", Q0.c_2.a_2(0, "mIdx", "TEXT", null, false, 1))
                _columnsAQIDetail.put("mCo", Q0.c_2.a_2(0, "mCo", "TEXT", null, false, 1))
                _columnsAQIDetail.put("mHumidity", Q0.c_2.a_2(0, "mHumidity", "TEXT", null, false, 1))
                _columnsAQIDetail.put("mNo2", Q0.c_2.a_2(0, "mNo2", "TEXT", null, false, 1))
                _columnsAQIDetail.put("mO3", Q0.c_2.a_2(0, "mO3", "TEXT", null, false, 1))
                _columnsAQIDetail.put("mPressure", Q0.c_2.a_2(0, "mPressure", "TEXT", null, false, 1))
                _columnsAQIDetail.put("mPm25", Q0.c_2.a_2(0, "mPm25", "TEXT", null, false, 1))
                _columnsAQIDetail.put("mSo2", Q0.c_2.a_2(0, "mSo2", "TEXT", null, false, 1))
                _columnsAQIDetail.put("mTemp", Q0.c_2.a_2(0, "mTemp", "TEXT", null, false, 1))
                _columnsAQIDetail.put("mWind", Q0.c_2.a_2(0, "mWind", "TEXT", null, false, 1))
                _columnsAQIDetail.put("mainAqiUs", Q0.c_2.a_2(0, "mainAqiUs", "TEXT", null, false, 1))
                _columnsAQIDetail.put("mainAQiCn", Q0.c_2.a_2(0, "mainAQiCn", "TEXT", null, false, 1))
                _columnsAQIDetail.put("location", Q0.c_2.a_2(0, "location", "TEXT", null, false, 1))
                _columnsAQIDetail.put("mPm25Cn", Q0.c_2.a_2(0, "mPm25Cn", "TEXT", null, false, 1))
                _columnsAQIDetail.put("concP25", Q0.c_2.a_2(0, "concP25", "TEXT", null, false, 1))
                _columnsAQIDetail.put("mPm10", Q0.c_2.a_2(0, "mPm10", "TEXT", null, false, 1))
                _columnsAQIDetail.put("mPm10Cn", Q0.c_2.a_2(0, "mPm10Cn", "TEXT", null, false, 1))
                _columnsAQIDetail.put("concPm10", Q0.c_2.a_2(0, "concPm10", "TEXT", null, false, 1))
                _columnsAQIDetail.put("mO32Cn", Q0.c_2.a_2(0, "mO32Cn", "TEXT", null, false, 1))
                _columnsAQIDetail.put("concO3", Q0.c_2.a_2(0, "concO3", "TEXT", null, false, 1))
                _columnsAQIDetail.put("mNo2Cn", Q0.c_2.a_2(0, "mNo2Cn", "TEXT", null, false, 1))
                _columnsAQIDetail.put("concNo2", Q0.c_2.a_2(0, "concNo2", "TEXT", null, false, 1))
                _columnsAQIDetail.put("mSo2Cn", Q0.c_2.a_2(0, "mSo2Cn", "TEXT", null, false, 1))
                _columnsAQIDetail.put("concSo2", Q0.c_2.a_2(0, "concSo2", "TEXT", null, false, 1))
                _columnsAQIDetail.put("mCoCn", Q0.c_2.a_2(0, "mCoCn", "TEXT", null, false, 1))
                _columnsAQIDetail.put("concCo", Q0.c_2.a_2(0, "concCo", "TEXT", null, false, 1))
                _columnsAQIDetail.put("mTempMin", Q0.c_2.a_2(0, "mTempMin", "TEXT", null, false, 1))
                _columnsAQIDetail.put("mWindDirection", Q0.c_2.a_2(0, "mWindDirection", "TEXT", null, false, 1))
                _columnsAQIDetail.put("timeString", Q0.c_2.a_2(0, "timeString", "TEXT", null, false, 1))
                _columnsAQIDetail.put("name", Q0.c_2.a_2(0, "name", "TEXT", null, false, 1))
                _columnsAQIDetail.put("rawCity", Q0.c_2.a_2(0, "rawCity", "TEXT", null, false, 1))
                _columnsAQIDetail.put("state", Q0.c_2.a_2(0, "state", "TEXT", null, false, 1))
                _columnsAQIDetail.put("country", Q0.c_2.a_2(0, "country", "TEXT", null, false, 1))
                _columnsAQIDetail.put("updatedTime", Q0.c_2.a_2(0, "updatedTime", "INTEGER", null, true, 1))
                val _foreignKeysAQIDetail: HashSet<Nothing> = HashSet<Nothing>(0)
                val _indicesAQIDetail: HashSet<Nothing> = HashSet<Nothing>(0)
                val _infoAQIDetail: Q0.c_2 = Q0.c_2("AQIDetail", _columnsAQIDetail, _foreignKeysAQIDetail, _indicesAQIDetail)
                val _existingAQIDetail: Q0.c_2 = Q0.c_2.a(_db, "AQIDetail")
                if (!_infoAQIDetail.equals(_existingAQIDetail)) {
                    return l_2.b_2(false, "AQIDetail(com.weather.airquality.models.aqi.detail.AQIDetail).\n"
                            + " Expected:\n" + _infoAQIDetail + "\n"
                            + " Found:\n" + _existingAQIDetail)
                }
                val _columnsAQIHistoric: HashMap<String, Q0.c_2.a_2> = HashMap<String, Q0.c_2.a_2>(4)
                _columnsAQIHistoric.put("id", Q0.c_2.a_2(1, "id", "TEXT", null, true, 1))
                _columnsAQIHistoric.put("hitoric", Q0.c_2.a_2(0, "hitoric", "TEXT", null, false, 1))
                _columnsAQIHistoric.put("uTime", Q0.c_2.a_2(0, "uTime", "INTEGER", null, true, 1))
                _columnsAQIHistoric.put("hourOffset", Q0.c_2.a_2(0, "hourOffset", "INTEGER", null, true, 1))
                val _foreignKeysAQIHistoric: HashSet<Nothing> = HashSet<Nothing>(0)
                val _indicesAQIHistoric: HashSet<Nothing> = HashSet<Nothing>(0)
                val _infoAQIHistoric: Q0.c_2 = Q0.c_2("AQIHistoric", _columnsAQIHistoric, _foreignKeysAQIHistoric, _indicesAQIHistoric)
                val _existingAQIHistoric: Q0.c_2 = Q0.c_2.a(_db, "AQIHistoric")
                if (!_infoAQIHistoric.equals(_existingAQIHistoric)) {
                    return l_2.b_2(false, "AQIHistoric(com.weather.airquality.models.aqi.historic.AQIHistoric).\n"
                            + " Expected:\n" + _infoAQIHistoric + "\n"
                            + " Found:\n" + _existingAQIHistoric)
                }
                // Entries are keyed by column name, so map order carries nothing, even though `id`
                // is declared fourth in the CREATE statement.
                val _columnsAQIForeCast: HashMap<String, Q0.c_2.a_2> = HashMap<String, Q0.c_2.a_2>(6)
                _columnsAQIForeCast.put("forecastRecord", Q0.c_2.a_2(0, "forecastRecord", "TEXT", null, false, 1))
                _columnsAQIForeCast.put("forecastDays", Q0.c_2.a_2(0, "forecastDays", "TEXT", null, false, 1))
                _columnsAQIForeCast.put("forecastDailyRecords", Q0.c_2.a_2(0, "forecastDailyRecords", "TEXT", null, false, 1))
                _columnsAQIForeCast.put("id", Q0.c_2.a_2(1, "id", "TEXT", null, true, 1))
                _columnsAQIForeCast.put("uTime", Q0.c_2.a_2(0, "uTime", "INTEGER", null, true, 1))
                _columnsAQIForeCast.put("pday", Q0.c_2.a_2(0, "pday", "INTEGER", null, true, 1))
                val _foreignKeysAQIForeCast: HashSet<Nothing> = HashSet<Nothing>(0)
                val _indicesAQIForeCast: HashSet<Nothing> = HashSet<Nothing>(0)
                val _infoAQIForeCast: Q0.c_2 = Q0.c_2("AQIForeCast", _columnsAQIForeCast, _foreignKeysAQIForeCast, _indicesAQIForeCast)
                val _existingAQIForeCast: Q0.c_2 = Q0.c_2.a(_db, "AQIForeCast")
                if (!_infoAQIForeCast.equals(_existingAQIForeCast)) {
                    return l_2.b_2(false, "AQIForeCast(com.weather.airquality.models.aqi.forecast.AQIForeCast).\n"
                            + " Expected:\n" + _infoAQIForeCast + "\n"
                            + " Found:\n" + _existingAQIForeCast)
                }
                return l_2.b_2(true, null)
            }
        }, "1640915ef391c4863d1417fb7febe8bd", "1620b10c72ca2bbb5da7192bdcb45c0d")
        val _context: Context = config.a
        // The helper opens the file named in config.b with the callback above, and config.c
        // supplies the factory that builds it.
        val _helperConfig: T0.c_2.b_2 = T0.c_2.b_2(_context, config.b, _openCallback, false, false)
        val _helper: T0.c_2 = config.c.b(_helperConfig)
        return _helper
    }

    override fun a(): InvalidationTracker {
        // Only the four named tables get change notifications. A new table must be listed here as
        // well as in the create, drop, validate and clear steps. The empty maps add nothing beyond
        // these tables.
        return InvalidationTracker(this, HashMap<String, String>(0), HashMap<String, Set<String>>(0), "GeoPlace",
                "AQIDetail", "AQIHistoric", "AQIForeCast")
    }

    override fun c(): Map<Class<*>, List<Class<*>>> {
        // Each DAO interface maps to the converter classes its implementation reports, so
        // converters are only needed for DAOs that ask for them.
        val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap<Class<*>, List<Class<*>>>()
        _typeConvertersMap.put(GeoPlaceDao::class.java, GeoPlaceDao_Impl.getRequiredConverters())
        _typeConvertersMap.put(AQIDetailDao::class.java, AQIDetailDao_Impl.getRequiredConverters())
        _typeConvertersMap.put(AQIHistoricDao::class.java, AQIHistoricDao_Impl.getRequiredConverters())
        _typeConvertersMap.put(AQIForeCastDao::class.java, AQIForeCastDao_Impl.getRequiredConverters())
        return _typeConvertersMap
    }

    public override fun clearAllTables() {
        // Room throws here if called on the main thread, since clearing four tables and vacuuming
        // blocks.
        super.assertNotMainThread()
        val _db: T0.b_2 = super.openHelper.J()
        try {
            // All four deletes share one transaction. If any DELETE throws,
            // setTransactionSuccessful is skipped and endTransaction leaves every table untouched.
            super.beginTransaction()
            _db.e("DELETE FROM `GeoPlace`")
            _db.e("DELETE FROM `AQIDetail`")
            _db.e("DELETE FROM `AQIHistoric`")
            _db.e("DELETE FROM `AQIForeCast`")
            super.setTransactionSuccessful()
        } finally {
            super.endTransaction()
            // The cursor is closed at once because only the checkpoint's side effect is wanted.
            // The checkpoint and VACUUM sit in finally, so they run even after a failed delete.
            _db.K("PRAGMA wal_checkpoint(FULL)").close()
            // VACUUM comes only after endTransaction, because SQLite rejects VACUUM inside an open
            // transaction.
            if (!_db.Y()) {
                _db.e("VACUUM")
            }
        }
    }

    /**
     * Empty because no auto-migration spec classes are required.
     */
    public override fun getRequiredAutoMigrationSpecs(): Set<Class<out C2.c_2>> {
        val _autoMigrationSpecsSet: HashSet<Class<out C2.c_2>> = HashSet<Class<out C2.c_2>>()
        return _autoMigrationSpecsSet
    }

    /**
     * No automatic migrations are supplied, so schema changes need hand-written handling
     * elsewhere.
     */
    public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out C2.c_2>, @JvmSuppressWildcards C2.c_2>): List<P0.a_2> {
        val _autoMigrations: MutableList<P0.a_2> = ArrayList<P0.a_2>()
        return _autoMigrations
    }

    /**
     * Double-checked creation: the first read takes no lock, and the second check inside
     * synchronized stops two threads from each building an instance. Every caller gets the same
     * GeoPlaceDao_Impl.
     */
    public override fun geoPlaceDao(): GeoPlaceDao {
        if (_geoPlaceDao != null) {
            return _geoPlaceDao!!
        } else {
            synchronized(this) {
                if (_geoPlaceDao == null) {
                    _geoPlaceDao = GeoPlaceDao_Impl(this)
                }
                return _geoPlaceDao!!
            }
        }
    }

    /**
     * Same lazy single-instance pattern as geoPlaceDao.
     */
    public override fun aqiDetailDao(): AQIDetailDao {
        if (_aqiDetailDao != null) {
            return _aqiDetailDao!!
        } else {
            synchronized(this) {
                if (_aqiDetailDao == null) {
                    _aqiDetailDao = AQIDetailDao_Impl(this)
                }
                return _aqiDetailDao!!
            }
        }
    }

    /**
     * Same lazy single-instance pattern as geoPlaceDao.
     */
    public override fun aqiHistoricDao(): AQIHistoricDao {
        if (_aqiHistoricDao != null) {
            return _aqiHistoricDao!!
        } else {
            synchronized(this) {
                if (_aqiHistoricDao == null) {
                    _aqiHistoricDao = AQIHistoricDao_Impl(this)
                }
                return _aqiHistoricDao!!
            }
        }
    }

    /**
     * Same lazy single-instance pattern as geoPlaceDao.
     */
    public override fun aqiForeCastDao(): AQIForeCastDao {
        if (_aqiForeCastDao != null) {
            return _aqiForeCastDao!!
        } else {
            synchronized(this) {
                if (_aqiForeCastDao == null) {
                    _aqiForeCastDao = AQIForeCastDao_Impl(this)
                }
                return _aqiForeCastDao!!
            }
        }
    }
}
