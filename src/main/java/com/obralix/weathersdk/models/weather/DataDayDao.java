package com.obralix.weathersdk.models.weather;

import org.greenrobot.greendao.database.DatabaseStatement;

import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.obralix.weathersdk.models.DaoSession;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DATA_DAY".
*/
public class DataDayDao extends AbstractDao<DataDay, Long> {

    /**
     * Must match the quoted table name in createTable and dropTable, or the generated SQL and the
     * statements built from these properties will address different tables.
     */
    public static final String TABLENAME = "DATA_DAY";

    /**
     * Properties of entity DataDay.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the column ordinal. bindValues uses ordinal + 1 as its
         * 1-based slot and readEntity reads offset + ordinal, so renumbering here means changing
         * all three. For example, UvIndex has ordinal 30, bind slot 31 and cursor position offset
         * + 30.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property DailyId = new Property(1, long.class, "dailyId", false, "DAILY_ID");
        public final static Property Icon = new Property(2, String.class, "icon", false, "ICON");
        public final static Property Summary = new Property(3, String.class, "summary", false, "SUMMARY");
        public final static Property Time = new Property(4, long.class, "time", false, "TIME");
        public final static Property SunsetTime = new Property(5, long.class, "sunsetTime", false, "SUNSET_TIME");
        public final static Property SunriseTime = new Property(6, long.class, "sunriseTime", false, "SUNRISE_TIME");
        /**
         * Float properties are stored as REAL. They are widened to double when bound and narrowed
         * back with getFloat on read, so a value is kept only to float precision.
         */
        public final static Property Ozone = new Property(7, float.class, "ozone", false, "OZONE");
        public final static Property Pressure = new Property(8, double.class, "pressure", false, "PRESSURE");
        public final static Property CloudCover = new Property(9, float.class, "cloudCover", false, "CLOUD_COVER");
        public final static Property Visibility = new Property(10, double.class, "visibility", false, "VISIBILITY");
        public final static Property PrecipType = new Property(11, String.class, "precipType", false, "PRECIP_TYPE");
        public final static Property PrecipProbability = new Property(12, float.class, "precipProbability", false, "PRECIP_PROBABILITY");
        public final static Property PrecipAccumulation = new Property(13, float.class, "precipAccumulation", false, "PRECIP_ACCUMULATION");
        public final static Property PrecipIntensity = new Property(14, double.class, "precipIntensity", false, "PRECIP_INTENSITY");
        public final static Property PrecipIntensityMax = new Property(15, double.class, "precipIntensityMax", false, "PRECIP_INTENSITY_MAX");
        /**
         * Unlike the other *Time properties, this one is a double stored as REAL. It must keep
         * using bindDouble and getDouble to match.
         */
        public final static Property PrecipIntensityMaxTime = new Property(16, double.class, "precipIntensityMaxTime", false, "PRECIP_INTENSITY_MAX_TIME");
        public final static Property TemperatureMin = new Property(17, double.class, "temperatureMin", false, "TEMPERATURE_MIN");
        public final static Property TemperatureMax = new Property(18, double.class, "temperatureMax", false, "TEMPERATURE_MAX");
        public final static Property TemperatureMinTime = new Property(19, long.class, "temperatureMinTime", false, "TEMPERATURE_MIN_TIME");
        public final static Property TemperatureMaxTime = new Property(20, long.class, "temperatureMaxTime", false, "TEMPERATURE_MAX_TIME");
        public final static Property ApparentTemperatureMax = new Property(21, double.class, "apparentTemperatureMax", false, "APPARENT_TEMPERATURE_MAX");
        public final static Property ApparentTemperatureMin = new Property(22, double.class, "apparentTemperatureMin", false, "APPARENT_TEMPERATURE_MIN");
        public final static Property ApparentTemperatureMaxTime = new Property(23, long.class, "apparentTemperatureMaxTime", false, "APPARENT_TEMPERATURE_MAX_TIME");
        public final static Property ApparentTemperatureMinTime = new Property(24, long.class, "apparentTemperatureMinTime", false, "APPARENT_TEMPERATURE_MIN_TIME");
        public final static Property DewPoint = new Property(25, double.class, "dewPoint", false, "DEW_POINT");
        public final static Property WindSpeed = new Property(26, double.class, "windSpeed", false, "WIND_SPEED");
        public final static Property Humidity = new Property(27, double.class, "humidity", false, "HUMIDITY");
        public final static Property MoonPhase = new Property(28, double.class, "moonPhase", false, "MOON_PHASE");
        public final static Property WindBearing = new Property(29, double.class, "windBearing", false, "WIND_BEARING");
        public final static Property UvIndex = new Property(30, float.class, "uvIndex", false, "UV_INDEX");
    }


    public DataDayDao(DaoConfig config) {
        super(config);
    }
    
    public DataDayDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The trailing space keeps the concatenation valid, e.g. CREATE TABLE IF NOT EXISTS
        // "DATA_DAY" (...). When false it yields CREATE TABLE "DATA_DAY" (...), and that fails if
        // the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only the nullable Java types (id, icon, summary, precipType) may hold NULL. Every
        // primitive field maps to a NOT NULL column, so readEntity reads those without an isNull
        // check.
        db.execSQL("CREATE TABLE " + constraint + "\"DATA_DAY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"DAILY_ID\" INTEGER NOT NULL ," + // 1: dailyId
                "\"ICON\" TEXT," + // 2: icon
                "\"SUMMARY\" TEXT," + // 3: summary
                "\"TIME\" INTEGER NOT NULL ," + // 4: time
                "\"SUNSET_TIME\" INTEGER NOT NULL ," + // 5: sunsetTime
                "\"SUNRISE_TIME\" INTEGER NOT NULL ," + // 6: sunriseTime
                "\"OZONE\" REAL NOT NULL ," + // 7: ozone
                "\"PRESSURE\" REAL NOT NULL ," + // 8: pressure
                "\"CLOUD_COVER\" REAL NOT NULL ," + // 9: cloudCover
                "\"VISIBILITY\" REAL NOT NULL ," + // 10: visibility
                "\"PRECIP_TYPE\" TEXT," + // 11: precipType
                "\"PRECIP_PROBABILITY\" REAL NOT NULL ," + // 12: precipProbability
                "\"PRECIP_ACCUMULATION\" REAL NOT NULL ," + // 13: precipAccumulation
                "\"PRECIP_INTENSITY\" REAL NOT NULL ," + // 14: precipIntensity
                "\"PRECIP_INTENSITY_MAX\" REAL NOT NULL ," + // 15: precipIntensityMax
                "\"PRECIP_INTENSITY_MAX_TIME\" REAL NOT NULL ," + // 16: precipIntensityMaxTime
                "\"TEMPERATURE_MIN\" REAL NOT NULL ," + // 17: temperatureMin
                "\"TEMPERATURE_MAX\" REAL NOT NULL ," + // 18: temperatureMax
                "\"TEMPERATURE_MIN_TIME\" INTEGER NOT NULL ," + // 19: temperatureMinTime
                "\"TEMPERATURE_MAX_TIME\" INTEGER NOT NULL ," + // 20: temperatureMaxTime
                "\"APPARENT_TEMPERATURE_MAX\" REAL NOT NULL ," + // 21: apparentTemperatureMax
                "\"APPARENT_TEMPERATURE_MIN\" REAL NOT NULL ," + // 22: apparentTemperatureMin
                "\"APPARENT_TEMPERATURE_MAX_TIME\" INTEGER NOT NULL ," + // 23: apparentTemperatureMaxTime
                "\"APPARENT_TEMPERATURE_MIN_TIME\" INTEGER NOT NULL ," + // 24: apparentTemperatureMinTime
                "\"DEW_POINT\" REAL NOT NULL ," + // 25: dewPoint
                "\"WIND_SPEED\" REAL NOT NULL ," + // 26: windSpeed
                "\"HUMIDITY\" REAL NOT NULL ," + // 27: humidity
                "\"MOON_PHASE\" REAL NOT NULL ," + // 28: moonPhase
                "\"WIND_BEARING\" REAL NOT NULL ," + // 29: windBearing
                "\"UV_INDEX\" REAL NOT NULL );"); // 30: uvIndex
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist raises an error instead of
        // doing nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DATA_DAY\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    public final void bindValues(SQLiteStatement stmt, DataDay entity) {
        // Statements can be reused across rows and bindings persist until cleared. Without this, a
        // null icon, summary or precipType would keep the previous row's value instead of going in
        // as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // An unbound id goes in as NULL, so the AUTOINCREMENT primary key assigns a new rowid.
        // updateKeyAfterInsert then copies it back into the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // The slot numbers here and in the overload below must stay identical, since both fill the
        // same column layout.
        stmt.bindLong(2, entity.getDailyId());
 
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(3, icon);
        }
 
        String summary = entity.getSummary();
        if (summary != null) {
            stmt.bindString(4, summary);
        }
        stmt.bindLong(5, entity.getTime());
        stmt.bindLong(6, entity.getSunsetTime());
        stmt.bindLong(7, entity.getSunriseTime());
        stmt.bindDouble(8, entity.getOzone());
        stmt.bindDouble(9, entity.getPressure());
        stmt.bindDouble(10, entity.getCloudCover());
        stmt.bindDouble(11, entity.getVisibility());
 
        String precipType = entity.getPrecipType();
        if (precipType != null) {
            stmt.bindString(12, precipType);
        }
        stmt.bindDouble(13, entity.getPrecipProbability());
        stmt.bindDouble(14, entity.getPrecipAccumulation());
        stmt.bindDouble(15, entity.getPrecipIntensity());
        stmt.bindDouble(16, entity.getPrecipIntensityMax());
        stmt.bindDouble(17, entity.getPrecipIntensityMaxTime());
        stmt.bindDouble(18, entity.getTemperatureMin());
        stmt.bindDouble(19, entity.getTemperatureMax());
        stmt.bindLong(20, entity.getTemperatureMinTime());
        stmt.bindLong(21, entity.getTemperatureMaxTime());
        stmt.bindDouble(22, entity.getApparentTemperatureMax());
        stmt.bindDouble(23, entity.getApparentTemperatureMin());
        stmt.bindLong(24, entity.getApparentTemperatureMaxTime());
        stmt.bindLong(25, entity.getApparentTemperatureMinTime());
        stmt.bindDouble(26, entity.getDewPoint());
        stmt.bindDouble(27, entity.getWindSpeed());
        stmt.bindDouble(28, entity.getHumidity());
        stmt.bindDouble(29, entity.getMoonPhase());
        stmt.bindDouble(30, entity.getWindBearing());
        stmt.bindDouble(31, entity.getUvIndex());
    }

    /** @inheritdoc */
    @Override
    public final void bindValues(DatabaseStatement stmt, DataDay entity) {
        // Mirrors the SQLiteStatement overload slot for slot, including skipping null ids and
        // strings after the reset.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getDailyId());
 
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(3, icon);
        }
 
        String summary = entity.getSummary();
        if (summary != null) {
            stmt.bindString(4, summary);
        }
        stmt.bindLong(5, entity.getTime());
        stmt.bindLong(6, entity.getSunsetTime());
        stmt.bindLong(7, entity.getSunriseTime());
        stmt.bindDouble(8, entity.getOzone());
        stmt.bindDouble(9, entity.getPressure());
        stmt.bindDouble(10, entity.getCloudCover());
        stmt.bindDouble(11, entity.getVisibility());
 
        String precipType = entity.getPrecipType();
        if (precipType != null) {
            stmt.bindString(12, precipType);
        }
        stmt.bindDouble(13, entity.getPrecipProbability());
        stmt.bindDouble(14, entity.getPrecipAccumulation());
        stmt.bindDouble(15, entity.getPrecipIntensity());
        stmt.bindDouble(16, entity.getPrecipIntensityMax());
        stmt.bindDouble(17, entity.getPrecipIntensityMaxTime());
        stmt.bindDouble(18, entity.getTemperatureMin());
        stmt.bindDouble(19, entity.getTemperatureMax());
        stmt.bindLong(20, entity.getTemperatureMinTime());
        stmt.bindLong(21, entity.getTemperatureMaxTime());
        stmt.bindDouble(22, entity.getApparentTemperatureMax());
        stmt.bindDouble(23, entity.getApparentTemperatureMin());
        stmt.bindLong(24, entity.getApparentTemperatureMaxTime());
        stmt.bindLong(25, entity.getApparentTemperatureMinTime());
        stmt.bindDouble(26, entity.getDewPoint());
        stmt.bindDouble(27, entity.getWindSpeed());
        stmt.bindDouble(28, entity.getHumidity());
        stmt.bindDouble(29, entity.getMoonPhase());
        stmt.bindDouble(30, entity.getWindBearing());
        stmt.bindDouble(31, entity.getUvIndex());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset + 0. It yields null when that column is NULL rather
        // than 0, which getLong would return.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DataDay readEntity(Cursor cursor, int offset) {
        // The argument order must match both the DataDay constructor's parameter order and the
        // Properties ordinals. A swap between fields of the same type compiles but silently
        // misassigns data.
        DataDay entity = new DataDay(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // dailyId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // icon
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // summary
            cursor.getLong(offset + 4), // time
            cursor.getLong(offset + 5), // sunsetTime
            cursor.getLong(offset + 6), // sunriseTime
            cursor.getFloat(offset + 7), // ozone
            cursor.getDouble(offset + 8), // pressure
            cursor.getFloat(offset + 9), // cloudCover
            cursor.getDouble(offset + 10), // visibility
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // precipType
            cursor.getFloat(offset + 12), // precipProbability
            cursor.getFloat(offset + 13), // precipAccumulation
            cursor.getDouble(offset + 14), // precipIntensity
            cursor.getDouble(offset + 15), // precipIntensityMax
            cursor.getDouble(offset + 16), // precipIntensityMaxTime
            cursor.getDouble(offset + 17), // temperatureMin
            cursor.getDouble(offset + 18), // temperatureMax
            cursor.getLong(offset + 19), // temperatureMinTime
            cursor.getLong(offset + 20), // temperatureMaxTime
            cursor.getDouble(offset + 21), // apparentTemperatureMax
            cursor.getDouble(offset + 22), // apparentTemperatureMin
            cursor.getLong(offset + 23), // apparentTemperatureMaxTime
            cursor.getLong(offset + 24), // apparentTemperatureMinTime
            cursor.getDouble(offset + 25), // dewPoint
            cursor.getDouble(offset + 26), // windSpeed
            cursor.getDouble(offset + 27), // humidity
            cursor.getDouble(offset + 28), // moonPhase
            cursor.getDouble(offset + 29), // windBearing
            cursor.getFloat(offset + 30) // uvIndex
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DataDay entity, int offset) {
        // Overwrites every field of an existing instance, id included, using the same positions as
        // the constructor-based readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDailyId(cursor.getLong(offset + 1));
        entity.setIcon(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSummary(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTime(cursor.getLong(offset + 4));
        entity.setSunsetTime(cursor.getLong(offset + 5));
        entity.setSunriseTime(cursor.getLong(offset + 6));
        entity.setOzone(cursor.getFloat(offset + 7));
        entity.setPressure(cursor.getDouble(offset + 8));
        entity.setCloudCover(cursor.getFloat(offset + 9));
        entity.setVisibility(cursor.getDouble(offset + 10));
        entity.setPrecipType(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setPrecipProbability(cursor.getFloat(offset + 12));
        entity.setPrecipAccumulation(cursor.getFloat(offset + 13));
        entity.setPrecipIntensity(cursor.getDouble(offset + 14));
        entity.setPrecipIntensityMax(cursor.getDouble(offset + 15));
        entity.setPrecipIntensityMaxTime(cursor.getDouble(offset + 16));
        entity.setTemperatureMin(cursor.getDouble(offset + 17));
        entity.setTemperatureMax(cursor.getDouble(offset + 18));
        entity.setTemperatureMinTime(cursor.getLong(offset + 19));
        entity.setTemperatureMaxTime(cursor.getLong(offset + 20));
        entity.setApparentTemperatureMax(cursor.getDouble(offset + 21));
        entity.setApparentTemperatureMin(cursor.getDouble(offset + 22));
        entity.setApparentTemperatureMaxTime(cursor.getLong(offset + 23));
        entity.setApparentTemperatureMinTime(cursor.getLong(offset + 24));
        entity.setDewPoint(cursor.getDouble(offset + 25));
        entity.setWindSpeed(cursor.getDouble(offset + 26));
        entity.setHumidity(cursor.getDouble(offset + 27));
        entity.setMoonPhase(cursor.getDouble(offset + 28));
        entity.setWindBearing(cursor.getDouble(offset + 29));
        entity.setUvIndex(cursor.getFloat(offset + 30));
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(DataDay entity, long rowId) {
        // Gives the entity the rowid produced by the insert, so later hasKey calls return true and
        // updates target this row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DataDay entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(DataDay entity) {
        // Unlike getKey, this dereferences the entity, so a null entity throws
        // NullPointerException.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    public final boolean isEntityUpdateable() {
        // Entities may be updated in place. This relies on bindValues writing the key to slot 1.
        return true;
    }

    public List<DataDay> _queryDaily_Data(long dailyId) {
        // The query is built once and cached in dailyDataQuery. The lock stops two concurrent
        // first calls from both building it. Only the build is guarded; the cached field is read
        // after the lock is released.
        synchronized (this) {
            if (dailyDataQuery == null) {
                QueryBuilder<DataDay> queryBuilder = queryBuilder();
                // The condition is built with a null value. The actual dailyId is supplied per
                // call below, so one cached query serves every dailyId.
                queryBuilder.where(Properties.DailyId.eq(null));
                // Rows for one dailyId come back sorted by TIME, earliest first.
                queryBuilder.orderRaw("T.'TIME' ASC");
                dailyDataQuery = queryBuilder.build();
            }
        }
        // Each call sets its own dailyId on the object returned here rather than changing the
        // shared cached query.
        Query<DataDay> query = dailyDataQuery.forCurrentThread();
        query.setParameter(0, dailyId);
        return query.list();
    }

    private Query<DataDay> dailyDataQuery;

}
