/*
 * Defines the app's SQLite schema for Room and builds the open helper that creates, migrates and
 * checks it. It also hands out the four DAO objects. createOpenHelper wraps a
 * RoomOpenHelper.Delegate: the delegate creates or drops the GeoPlace, AQIDetail, AQIHistoric and
 * AQIForeCast tables and runs open callbacks. On open, it compares each live table with the layout
 * this class expects. createInvalidationTracker watches the same four table names, so DAO queries
 * can be re-run after writes. clearAllTables empties them in one transaction, and each DAO
 * accessor builds its instance once and caches it in a volatile field.
 */
package com.weather.airquality.database


import android.content.Context

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomOpenHelper
import androidx.room.migration.Migration
import androidx.room.util.DBUtil
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper

import com.weather.airquality.database.dao.AQIDetailDao
import com.weather.airquality.database.dao.AQIDetailDao_Impl
import com.weather.airquality.database.dao.AQIForeCastDao
import com.weather.airquality.database.dao.AQIForeCastDao_Impl
import com.weather.airquality.database.dao.AQIHistoricDao
import com.weather.airquality.database.dao.AQIHistoricDao_Impl
import com.weather.airquality.database.dao.GeoPlaceDao
import com.weather.airquality.database.dao.GeoPlaceDao_Impl

/**
 * The unchecked casts of mCallbacks to ArrayList<RoomDatabase.Callback> in the delegate are what
 * the UNCHECKED_CAST suppression covers.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION")
class AppDatabase_Impl : AppDatabase() {
    /**
     * Caches the single GeoPlaceDao_Impl built by geoPlaceDao(). It is volatile so the unlocked
     * null check there sees an instance another thread stored inside the synchronized block. The
     * three fields below follow the same rule for their own accessors.
     */
    @Volatile
    @JvmField
    var _geoPlaceDao: GeoPlaceDao_Impl? = null

    /**
     * Cache for aqiDetailDao(); it stays null until that accessor is first called.
     */
    @Volatile
    @JvmField
    var _aqiDetailDao: AQIDetailDao_Impl? = null

    /**
     * Cache for aqiHistoricDao(); it stays null until that accessor is first called.
     */
    @Volatile
    @JvmField
    var _aqiHistoricDao: AQIHistoricDao_Impl? = null

    /**
     * Cache for aqiForeCastDao(); it stays null until that accessor is first called.
     */
    @Volatile
    @JvmField
    var _aqiForeCastDao: AQIForeCastDao_Impl? = null

    /**
     * Builds the SupportSQLiteOpenHelper that every DAO reaches through this database. Nothing
     * touches the file here; the delegate's hooks run later, when the helper first opens the
     * database.
     */
    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        // Schema version 1 is declared here. The two hash strings after the delegate are given to
        // RoomOpenHelper to compare with the identity_hash row stored in room_master_table. The
        // first is the same literal that createAllTables writes, so a file created by this code
        // passes that check.
        val _openCallback: RoomOpenHelper = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(1) {

            // Runs only for a database with no schema yet. The NOT NULL flags and PRIMARY KEY
            // columns here must agree with the TableInfo.Column entries in onValidateSchema, or
            // the freshly created file would fail validation on open.
            override fun createAllTables(_db: SupportSQLiteDatabase) {
                _db.execSQL("CREATE TABLE IF NOT EXISTS `GeoPlace` (`locationId` TEXT NOT NULL, `latitude` TEXT, `longitude` TEXT, PRIMARY KEY(`locationId`))")
                _db.execSQL("CREATE TABLE IF NOT EXISTS `AQIDetail` (`id` TEXT NOT NULL, `mAqi` TEXT, `aqiCN` TEXT, `mCity` TEXT, `mDominentpol` TEXT, `mIdx` TEXT, `mCo` TEXT, `mHumidity` TEXT, `mNo2` TEXT, `mO3` TEXT, `mPressure` TEXT, `mPm25` TEXT, `mSo2` TEXT, `mTemp` TEXT, `mWind` TEXT, `mainAqiUs` TEXT, `mainAQiCn` TEXT, `location` TEXT, `mPm25Cn` TEXT, `concP25` TEXT, `mPm10` TEXT, `mPm10Cn` TEXT, `concPm10` TEXT, `mO32Cn` TEXT, `concO3` TEXT, `mNo2Cn` TEXT, `concNo2` TEXT, `mSo2Cn` TEXT, `concSo2` TEXT, `mCoCn` TEXT, `concCo` TEXT, `mTempMin` TEXT, `mWindDirection` TEXT, `timeString` TEXT, `name` TEXT, `rawCity` TEXT, `state` TEXT, `country` TEXT, `updatedTime` INTEGER NOT NULL, PRIMARY KEY(`id`))")
                _db.execSQL("CREATE TABLE IF NOT EXISTS `AQIHistoric` (`id` TEXT NOT NULL, `hitoric` TEXT, `uTime` INTEGER NOT NULL, `hourOffset` INTEGER NOT NULL, PRIMARY KEY(`id`))")
                _db.execSQL("CREATE TABLE IF NOT EXISTS `AQIForeCast` (`forecastRecord` TEXT, `forecastDays` TEXT, `forecastDailyRecords` TEXT, `id` TEXT NOT NULL, `uTime` INTEGER NOT NULL, `pday` INTEGER NOT NULL, PRIMARY KEY(`id`))")
                // Holds the schema identity hash. Row id 42 with INSERT OR REPLACE keeps a single
                // row, which is overwritten rather than duplicated if this runs again.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '1640915ef391c4863d1417fb7febe8bd')")
            }

            // Drops only the four entity tables and leaves room_master_table in place.
            // createAllTables can then rebuild the tables and replace the stored hash row.
            override fun dropAllTables(_db: SupportSQLiteDatabase) {
                _db.execSQL("DROP TABLE IF EXISTS `GeoPlace`")
                _db.execSQL("DROP TABLE IF EXISTS `AQIDetail`")
                _db.execSQL("DROP TABLE IF EXISTS `AQIHistoric`")
                _db.execSQL("DROP TABLE IF EXISTS `AQIForeCast`")
                val _callbacks = this@AppDatabase_Impl.mCallbacks
                if (_callbacks != null) {
                    for (_callback in _callbacks as ArrayList<RoomDatabase.Callback>) {
                        // registered callbacks take no action when the tables are dropped
                    }
                }
            }

            // Called once, after createAllTables has built a new database file.
            override fun onCreate(_db: SupportSQLiteDatabase) {
                val _callbacks = this@AppDatabase_Impl.mCallbacks
                if (_callbacks != null) {
                    for (_callback in _callbacks as ArrayList<RoomDatabase.Callback>) {
                        // registered callbacks take no action when the database is created
                    }
                }
            }

            // The open database is stored before the invalidation tracker is set up, because the
            // tracker works on that connection. Registered callbacks are notified last, so they
            // see a database that is already tracked.
            override fun onOpen(_db: SupportSQLiteDatabase) {
                this@AppDatabase_Impl.mDatabase = _db
                this@AppDatabase_Impl.internalInitInvalidationTracker(_db)
                val _callbacks = this@AppDatabase_Impl.mCallbacks
                if (_callbacks != null) {
                    for (_callback in _callbacks as ArrayList<RoomDatabase.Callback>) {
                        _callback.onOpen(_db)
                    }
                }
            }

            // Before migrations run, Room's FTS sync triggers are removed, so a migration can
            // change tables without old triggers firing.
            override fun onPreMigrate(_db: SupportSQLiteDatabase) {
                DBUtil.dropFtsSyncTriggers(_db)
            }

            override fun onPostMigrate(_db: SupportSQLiteDatabase) {
            }

            // For each table in turn, builds the expected TableInfo (columns, no foreign keys, no
            // indices) and reads the live one with TableInfo.read. It returns at the first
            // mismatch with a message naming the table, the model class, and the Expected and
            // Found layouts. Checks run in the order GeoPlace, AQIDetail, AQIHistoric,
            // AQIForeCast, so only the first bad table is reported.
            override fun onValidateSchema(_db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
                val _columnsGeoPlace: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(3)
                // The Column arguments are name, SQL type, notNull, primary-key position and
                // default value. locationId is TEXT, true, 1, null, which matches `locationId TEXT
                // NOT NULL` with PRIMARY KEY(locationId). latitude, with position 0, is not part
                // of the key.
                _columnsGeoPlace.put("locationId", TableInfo.Column("locationId", "TEXT", true, 1, null, 1))
                _columnsGeoPlace.put("latitude", TableInfo.Column("latitude", "TEXT", false, 0, null, 1))
                _columnsGeoPlace.put("longitude", TableInfo.Column("longitude", "TEXT", false, 0, null, 1))
                // Both sets are empty because none of the CREATE statements declare a foreign key
                // or an index.
                val _foreignKeysGeoPlace: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
                val _indicesGeoPlace: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
                val _infoGeoPlace: TableInfo = TableInfo("GeoPlace", _columnsGeoPlace, _foreignKeysGeoPlace, _indicesGeoPlace)
                val _existingGeoPlace: TableInfo = TableInfo.read(_db, "GeoPlace")
                if (!_infoGeoPlace.equals(_existingGeoPlace)) {
                    return RoomOpenHelper.ValidationResult(false, "GeoPlace(com.weather.airquality.models.address_info.GeoPlace).\n"
                            + " Expected:\n" + _infoGeoPlace + "\n"
                            + " Found:\n" + _existingGeoPlace)
                }
                // Initial capacity 39 equals the 39 columns put below, from id down to
                // updatedTime.
                val _columnsAQIDetail: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(39)
                _columnsAQIDetail.put("id", TableInfo.Column("id", "TEXT", true, 1, null, 1))
                _columnsAQIDetail.put("mAqi", TableInfo.Column("mAqi", "TEXT", false, 0, null, 1))
                _columnsAQIDetail.put("aqiCN", TableInfo.Column("aqiCN", "TEXT", false, 0, null, 1))
                _columnsAQIDetail.put("mCity", TableInfo.Column("mCity", "TEXT", false, 0, null, 1))
                _columnsAQIDetail.put("mDominentpol", TableInfo.Column("mDominentpol", "TEXT", false, 0, null, 1))
                _columnsAQIDetail.put("mIdx", TableInfo.Column("mIdx", "TEXT", false, 0, null, 1))
                _columnsAQIDetail.put("mCo", TableInfo.Column("mCo", "TEXT", false, 0, null, 1))
                _columnsAQIDetail.put("mHumidity", TableInfo.Column("mHumidity", "TEXT", false, 0, null, 1))
                _columnsAQIDetail.put("mNo2", TableInfo.Column("mNo2", "TEXT", false, 0, null, 1))
                _columnsAQIDetail.put("mO3", TableInfo.Column("mO3", "TEXT", false, 0, null, 1))
                _columnsAQIDetail.put("mPressure", TableInfo.Column("mPressure", "TEXT", false, 0, null, 1))
                _columnsAQIDetail.put("mPm25", TableInfo.Column("mPm25", "TEXT", false, 0, null, 1))
                _columnsAQIDetail.put("mSo2", TableInfo.Column("mSo2", "TEXT", false, 0, null, 1))
                _columnsAQIDetail.put("mTemp", TableInfo.Column("mTemp", "TEXT", false, 0, null, 1))
                _columnsAQIDetail.put("mWind", TableInfo.Column("mWind", "TEXT", false, 0, null, 1))
                _columnsAQIDetail.put("mainAqiUs", TableInfo.Column("mainAqiUs", "TEXT", false, 0, null, 1))
                _columnsAQIDetail.put("mainAQiCn", TableInfo.Column("mainAQiCn", "TEXT", false, 0, null, 1))
                _columnsAQIDetail.put("location", TableInfo.Column("location", "TEXT", false, 0, null, 1))
                _columnsAQIDetail.put("mPm25Cn", TableInfo.Column("mPm25Cn", "TEXT", false, 0, null, 1))
                _columnsAQIDetail.put("concP25", TableInfo.Column("concP25", "TEXT", false, 0, null, 1))
                _columnsAQIDetail.put("mPm10", TableInfo.Column("mPm10", "TEXT", false, 0, null, 1))
                _columnsAQIDetail.put("mPm10Cn", TableInfo.Column("mPm10Cn", "TEXT", false, 0, null, 1))
                _columnsAQIDetail.put("concPm10", TableInfo.Column("concPm10", "TEXT", false, 0, null, 1))
                _columnsAQIDetail.put("mO32Cn", TableInfo.Column("mO32Cn", "TEXT", false, 0, null, 1))
                _columnsAQIDetail.put("concO3", TableInfo.Column("concO3", "TEXT", false, 0, null, 1))
                _columnsAQIDetail.put("mNo2Cn", TableInfo.Column("mNo2Cn", "TEXT", false, 0, null, 1))
                _columnsAQIDetail.put("concNo2", TableInfo.Column("concNo2", "TEXT", false, 0, null, 1))
                _columnsAQIDetail.put("mSo2Cn", TableInfo.Column("mSo2Cn", "TEXT", false, 0, null, 1))
                _columnsAQIDetail.put("concSo2", TableInfo.Column("concSo2", "TEXT", false, 0, null, 1))
                _columnsAQIDetail.put("mCoCn", TableInfo.Column("mCoCn", "TEXT", false, 0, null, 1))
                _columnsAQIDetail.put("concCo", TableInfo.Column("concCo", "TEXT", false, 0, null, 1))
                _columnsAQIDetail.put("mTempMin", TableInfo.Column("mTempMin", "TEXT", false, 0, null, 1))
                _columnsAQIDetail.put("mWindDirection", TableInfo.Column("mWindDirection", "TEXT", false, 0, null, 1))
                _columnsAQIDetail.put("timeString", TableInfo.Column("timeString", "TEXT", false, 0, null, 1))
                _columnsAQIDetail.put("name", TableInfo.Column("name", "TEXT", false, 0, null, 1))
                _columnsAQIDetail.put("rawCity", TableInfo.Column("rawCity", "TEXT", false, 0, null, 1))
                _columnsAQIDetail.put("state", TableInfo.Column("state", "TEXT", false, 0, null, 1))
                _columnsAQIDetail.put("country", TableInfo.Column("country", "TEXT", false, 0, null, 1))
                // updatedTime is the only non-key AQIDetail column marked notNull, matching
                // `updatedTime INTEGER NOT NULL` in createAllTables. A change to either side alone
                // makes validation fail.
                _columnsAQIDetail.put("updatedTime", TableInfo.Column("updatedTime", "INTEGER", true, 0, null, 1))
                val _foreignKeysAQIDetail: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
                val _indicesAQIDetail: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
                val _infoAQIDetail: TableInfo = TableInfo("AQIDetail", _columnsAQIDetail, _foreignKeysAQIDetail, _indicesAQIDetail)
                val _existingAQIDetail: TableInfo = TableInfo.read(_db, "AQIDetail")
                if (!_infoAQIDetail.equals(_existingAQIDetail)) {
                    return RoomOpenHelper.ValidationResult(false, "AQIDetail(com.weather.airquality.models.aqi.detail.AQIDetail).\n"
                            + " Expected:\n" + _infoAQIDetail + "\n"
                            + " Found:\n" + _existingAQIDetail)
                }
                // Column names are compared exactly, so hitoric must be spelled the same here as
                // in the CREATE statement and in the model class.
                val _columnsAQIHistoric: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(4)
                _columnsAQIHistoric.put("id", TableInfo.Column("id", "TEXT", true, 1, null, 1))
                _columnsAQIHistoric.put("hitoric", TableInfo.Column("hitoric", "TEXT", false, 0, null, 1))
                _columnsAQIHistoric.put("uTime", TableInfo.Column("uTime", "INTEGER", true, 0, null, 1))
                _columnsAQIHistoric.put("hourOffset", TableInfo.Column("hourOffset", "INTEGER", true, 0, null, 1))
                val _foreignKeysAQIHistoric: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
                val _indicesAQIHistoric: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
                val _infoAQIHistoric: TableInfo = TableInfo("AQIHistoric", _columnsAQIHistoric, _foreignKeysAQIHistoric, _indicesAQIHistoric)
                val _existingAQIHistoric: TableInfo = TableInfo.read(_db, "AQIHistoric")
                if (!_infoAQIHistoric.equals(_existingAQIHistoric)) {
                    return RoomOpenHelper.ValidationResult(false, "AQIHistoric(com.weather.airquality.models.aqi.historic.AQIHistoric).\n"
                            + " Expected:\n" + _infoAQIHistoric + "\n"
                            + " Found:\n" + _existingAQIHistoric)
                }
                // id is the fourth column, but its primary-key position is still 1. The position
                // counts places within the key, not the column's place in the table.
                val _columnsAQIForeCast: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(6)
                _columnsAQIForeCast.put("forecastRecord", TableInfo.Column("forecastRecord", "TEXT", false, 0, null, 1))
                _columnsAQIForeCast.put("forecastDays", TableInfo.Column("forecastDays", "TEXT", false, 0, null, 1))
                _columnsAQIForeCast.put("forecastDailyRecords", TableInfo.Column("forecastDailyRecords", "TEXT", false, 0, null, 1))
                _columnsAQIForeCast.put("id", TableInfo.Column("id", "TEXT", true, 1, null, 1))
                _columnsAQIForeCast.put("uTime", TableInfo.Column("uTime", "INTEGER", true, 0, null, 1))
                _columnsAQIForeCast.put("pday", TableInfo.Column("pday", "INTEGER", true, 0, null, 1))
                val _foreignKeysAQIForeCast: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
                val _indicesAQIForeCast: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
                val _infoAQIForeCast: TableInfo = TableInfo("AQIForeCast", _columnsAQIForeCast, _foreignKeysAQIForeCast, _indicesAQIForeCast)
                val _existingAQIForeCast: TableInfo = TableInfo.read(_db, "AQIForeCast")
                if (!_infoAQIForeCast.equals(_existingAQIForeCast)) {
                    return RoomOpenHelper.ValidationResult(false, "AQIForeCast(com.weather.airquality.models.aqi.forecast.AQIForeCast).\n"
                            + " Expected:\n" + _infoAQIForeCast + "\n"
                            + " Found:\n" + _existingAQIForeCast)
                }
                // Reached only when all four live tables equal their expected layouts.
                return RoomOpenHelper.ValidationResult(true, null)
            }
        }, "1640915ef391c4863d1417fb7febe8bd", "1620b10c72ca2bbb5da7192bdcb45c0d")
        // The context comes from the configuration passed in, which is also the source of the name
        // and the helper factory.
        val _context: Context = config.context
        // The helper opens the file named in config.name with the callback above, and the
        // config's sqliteOpenHelperFactory builds it.
        val _helperConfig: SupportSQLiteOpenHelper.Configuration = SupportSQLiteOpenHelper.Configuration.builder(_context).name(config.name).callback(_openCallback).build()
        // Whichever factory the configuration carries builds the helper, so the SQLite
        // implementation is chosen outside this class.
        val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory.create(_helperConfig)
        return _helper
    }

    /**
     * No shadow-table mapping and no views are declared, so the tracker watches exactly the four
     * entity tables. A write to any of them notifies observers registered for that table.
     */
    override fun createInvalidationTracker(): InvalidationTracker {
        return InvalidationTracker(this, HashMap<String, String>(0), HashMap<String, Set<String>>(0), "GeoPlace",
                "AQIDetail", "AQIHistoric", "AQIForeCast")
    }

    /**
     * Must not run on the main thread. The four DELETEs run in one transaction, so an exception
     * part-way leaves every table unchanged. The finally block ends the transaction either way.
     */
    public override fun clearAllTables() {
        super.assertNotMainThread()
        // writableDatabase opens the file and runs the delegate hooks first if it is not already
        // open.
        val _db: SupportSQLiteDatabase = super.getOpenHelper().writableDatabase
        try {
            super.beginTransaction()
            _db.execSQL("DELETE FROM `GeoPlace`")
            _db.execSQL("DELETE FROM `AQIDetail`")
            _db.execSQL("DELETE FROM `AQIHistoric`")
            _db.execSQL("DELETE FROM `AQIForeCast`")
            super.setTransactionSuccessful()
        } finally {
            super.endTransaction()
            // The FULL checkpoint copies the write-ahead log back into the main file before
            // VACUUM. The cursor it returns is closed at once, as only the side effect is wanted.
            _db.query("PRAGMA wal_checkpoint(FULL)").close()
            // VACUUM cannot run inside a transaction. If the caller already had one open,
            // endTransaction above leaves the database still in it, so the VACUUM is skipped and
            // the rows are deleted without compacting the file.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM")
            }
        }
    }

    /**
     * Uses double-checked locking: a lock-free read returns the cached DAO, and the first callers
     * synchronize on this database and re-check. Two threads racing on the first call therefore
     * share one GeoPlaceDao_Impl.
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
     * Same lazy, locked creation as geoPlaceDao, using _aqiDetailDao and the same lock.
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
     * Same lazy, locked creation as geoPlaceDao, using _aqiHistoricDao and the same lock.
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
     * Same lazy, locked creation as geoPlaceDao, using _aqiForeCastDao. All four accessors share
     * this object's lock, so a first call to one briefly blocks a first call to another.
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
