package com.obralix.weathersdk.models.weather;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import query.Query;
import db.query.QueryBuilder;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.internal.DaoConfig;

import com.obralix.weathersdk.models.DaoSession;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;

/**
 * DAO for DATA_HOUR. Rows are grouped by HOURLY_ID, the value _queryHourly_Data filters on, and
 * each group is returned sorted by TIME.
 */
public class DataHourDao extends AbstractDao<DataHour, Long> {

    /**
     * Must match the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "DATA_HOUR";

    /**
     * Properties of entity DataHour.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each ordinal is both a cursor column (offset + ordinal) and a statement parameter
         * (ordinal + 1). Ozone, for example, is ordinal 18, so it is read at offset + 18 and bound
         * at 19. A new column needs the same position in createTable, both bindValues and both
         * readEntity.
         */
        public final static org.greenrobot.greendao.Property Id = new org.greenrobot.greendao.Property(0, Long.class, "id", true, "_id");
        public final static org.greenrobot.greendao.Property HourlyId = new org.greenrobot.greendao.Property(1, long.class, "hourlyId", false, "HOURLY_ID");
        public final static org.greenrobot.greendao.Property Time = new org.greenrobot.greendao.Property(2, long.class, "time", false, "TIME");
        public final static org.greenrobot.greendao.Property Summary = new org.greenrobot.greendao.Property(3, String.class, "summary", false, "SUMMARY");
        public final static org.greenrobot.greendao.Property Icon = new org.greenrobot.greendao.Property(4, String.class, "icon", false, "ICON");
        public final static org.greenrobot.greendao.Property PrecipIntensity = new org.greenrobot.greendao.Property(5, double.class, "precipIntensity", false, "PRECIP_INTENSITY");
        public final static org.greenrobot.greendao.Property PrecipProbability = new org.greenrobot.greendao.Property(6, double.class, "precipProbability", false, "PRECIP_PROBABILITY");
        public final static org.greenrobot.greendao.Property Temperature = new org.greenrobot.greendao.Property(7, double.class, "temperature", false, "TEMPERATURE");
        public final static org.greenrobot.greendao.Property ApparentTemperature = new org.greenrobot.greendao.Property(8, double.class, "apparentTemperature", false, "APPARENT_TEMPERATURE");
        public final static org.greenrobot.greendao.Property DewPoint = new org.greenrobot.greendao.Property(9, double.class, "dewPoint", false, "DEW_POINT");
        public final static org.greenrobot.greendao.Property Humidity = new org.greenrobot.greendao.Property(10, double.class, "humidity", false, "HUMIDITY");
        public final static org.greenrobot.greendao.Property Pressure = new org.greenrobot.greendao.Property(11, double.class, "pressure", false, "PRESSURE");
        public final static org.greenrobot.greendao.Property WindSpeed = new org.greenrobot.greendao.Property(12, double.class, "windSpeed", false, "WIND_SPEED");
        public final static org.greenrobot.greendao.Property WindBearing = new org.greenrobot.greendao.Property(13, double.class, "windBearing", false, "WIND_BEARING");
        public final static org.greenrobot.greendao.Property CloudCover = new org.greenrobot.greendao.Property(14, double.class, "cloudCover", false, "CLOUD_COVER");
        /**
         * Only UvIndex is a float. It is stored as REAL, widened by bindDouble on write and
         * narrowed back by getFloat on read.
         */
        public final static org.greenrobot.greendao.Property UvIndex = new org.greenrobot.greendao.Property(15, float.class, "uvIndex", false, "UV_INDEX");
        public final static org.greenrobot.greendao.Property Visibility = new org.greenrobot.greendao.Property(16, double.class, "visibility", false, "VISIBILITY");
        public final static org.greenrobot.greendao.Property PrecipType = new org.greenrobot.greendao.Property(17, String.class, "precipType", false, "PRECIP_TYPE");
        public final static org.greenrobot.greendao.Property Ozone = new org.greenrobot.greendao.Property(18, double.class, "ozone", false, "OZONE");
    }

    /**
     * Built once on first use and shared by all threads; creation is guarded by this.
     */
    private Query<DataHour> hourly_DataQuery;

    public DataHourDao(DaoConfig config) {
        super(config);
    }
    
    public DataHourDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists the call is a no-op on a table that already exists, instead of an
        // error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order matches the Properties ordinals. Every primitive field is NOT NULL; only
        // _id and the three text columns may hold NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"DATA_HOUR\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"HOURLY_ID\" INTEGER NOT NULL ," + // 1: hourlyId
                "\"TIME\" INTEGER NOT NULL ," + // 2: time
                "\"SUMMARY\" TEXT," + // 3: summary
                "\"ICON\" TEXT," + // 4: icon
                "\"PRECIP_INTENSITY\" REAL NOT NULL ," + // 5: precipIntensity
                "\"PRECIP_PROBABILITY\" REAL NOT NULL ," + // 6: precipProbability
                "\"TEMPERATURE\" REAL NOT NULL ," + // 7: temperature
                "\"APPARENT_TEMPERATURE\" REAL NOT NULL ," + // 8: apparentTemperature
                "\"DEW_POINT\" REAL NOT NULL ," + // 9: dewPoint
                "\"HUMIDITY\" REAL NOT NULL ," + // 10: humidity
                "\"PRESSURE\" REAL NOT NULL ," + // 11: pressure
                "\"WIND_SPEED\" REAL NOT NULL ," + // 12: windSpeed
                "\"WIND_BEARING\" REAL NOT NULL ," + // 13: windBearing
                "\"CLOUD_COVER\" REAL NOT NULL ," + // 14: cloudCover
                "\"UV_INDEX\" REAL NOT NULL ," + // 15: uvIndex
                "\"VISIBILITY\" REAL NOT NULL ," + // 16: visibility
                "\"PRECIP_TYPE\" TEXT," + // 17: precipType
                "\"OZONE\" REAL NOT NULL );"); // 18: ozone
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists, dropping a missing table does not throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DATA_HOUR\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, DataHour entity) {
        // Statements are reused across rows and null fields are skipped rather than bound. Without
        // clearing, a null field would keep the previous row's value; a cleared parameter reads as
        // NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id stays unbound (NULL), so AUTOINCREMENT assigns a new rowid, which
        // updateKeyAfterInsert writes back.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Primitive fields are always bound, which keeps the NOT NULL columns satisfied.
        stmt.bindLong(2, entity.getHourlyId());
        stmt.bindLong(3, entity.getTime());
 
        String summary = entity.getSummary();
        if (summary != null) {
            stmt.bindString(4, summary);
        }
 
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(5, icon);
        }
        stmt.bindDouble(6, entity.getPrecipIntensity());
        stmt.bindDouble(7, entity.getPrecipProbability());
        stmt.bindDouble(8, entity.getTemperature());
        stmt.bindDouble(9, entity.getApparentTemperature());
        stmt.bindDouble(10, entity.getDewPoint());
        stmt.bindDouble(11, entity.getHumidity());
        stmt.bindDouble(12, entity.getPressure());
        stmt.bindDouble(13, entity.getWindSpeed());
        stmt.bindDouble(14, entity.getWindBearing());
        stmt.bindDouble(15, entity.getCloudCover());
        stmt.bindDouble(16, entity.getUvIndex());
        stmt.bindDouble(17, entity.getVisibility());
 
        String precipType = entity.getPrecipType();
        if (precipType != null) {
            stmt.bindString(18, precipType);
        }
        stmt.bindDouble(19, entity.getOzone());
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, DataHour entity) {
        // Same bindings as the DatabaseStatement overload; both must change together.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getHourlyId());
        stmt.bindLong(3, entity.getTime());
 
        String summary = entity.getSummary();
        if (summary != null) {
            stmt.bindString(4, summary);
        }
 
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(5, icon);
        }
        stmt.bindDouble(6, entity.getPrecipIntensity());
        stmt.bindDouble(7, entity.getPrecipProbability());
        stmt.bindDouble(8, entity.getTemperature());
        stmt.bindDouble(9, entity.getApparentTemperature());
        stmt.bindDouble(10, entity.getDewPoint());
        stmt.bindDouble(11, entity.getHumidity());
        stmt.bindDouble(12, entity.getPressure());
        stmt.bindDouble(13, entity.getWindSpeed());
        stmt.bindDouble(14, entity.getWindBearing());
        stmt.bindDouble(15, entity.getCloudCover());
        stmt.bindDouble(16, entity.getUvIndex());
        stmt.bindDouble(17, entity.getVisibility());
 
        String precipType = entity.getPrecipType();
        if (precipType != null) {
            stmt.bindString(18, precipType);
        }
        stmt.bindDouble(19, entity.getOzone());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor. It is nonzero when other
        // columns come first.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DataHour readEntity(Cursor cursor, int offset) {
        // Arguments follow the column ordinals. Only id and the text columns are checked with
        // isNull; the rest are NOT NULL and read directly.
        DataHour entity = new DataHour( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // hourlyId
            cursor.getLong(offset + 2), // time
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // summary
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // icon
            cursor.getDouble(offset + 5), // precipIntensity
            cursor.getDouble(offset + 6), // precipProbability
            cursor.getDouble(offset + 7), // temperature
            cursor.getDouble(offset + 8), // apparentTemperature
            cursor.getDouble(offset + 9), // dewPoint
            cursor.getDouble(offset + 10), // humidity
            cursor.getDouble(offset + 11), // pressure
            cursor.getDouble(offset + 12), // windSpeed
            cursor.getDouble(offset + 13), // windBearing
            cursor.getDouble(offset + 14), // cloudCover
            cursor.getFloat(offset + 15), // uvIndex
            cursor.getDouble(offset + 16), // visibility
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // precipType
            cursor.getDouble(offset + 18) // ozone
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DataHour entity, int offset) {
        // Refreshes an existing instance in place; this mapping must stay identical to the
        // constructor call above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setHourlyId(cursor.getLong(offset + 1));
        entity.setTime(cursor.getLong(offset + 2));
        entity.setSummary(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIcon(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPrecipIntensity(cursor.getDouble(offset + 5));
        entity.setPrecipProbability(cursor.getDouble(offset + 6));
        entity.setTemperature(cursor.getDouble(offset + 7));
        entity.setApparentTemperature(cursor.getDouble(offset + 8));
        entity.setDewPoint(cursor.getDouble(offset + 9));
        entity.setHumidity(cursor.getDouble(offset + 10));
        entity.setPressure(cursor.getDouble(offset + 11));
        entity.setWindSpeed(cursor.getDouble(offset + 12));
        entity.setWindBearing(cursor.getDouble(offset + 13));
        entity.setCloudCover(cursor.getDouble(offset + 14));
        entity.setUvIndex(cursor.getFloat(offset + 15));
        entity.setVisibility(cursor.getDouble(offset + 16));
        entity.setPrecipType(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setOzone(cursor.getDouble(offset + 18));
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(DataHour entity, long rowId) {
        // The insert's rowid becomes the entity's id, so later updates and deletes address the
        // same row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DataHour entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public final boolean isEntityUpdateable() {
        // True because DataHour has setters, so cached instances can be refreshed through
        // readEntity(cursor, entity, offset).
        return true;
    }
    
    /** Internal query to resolve the "hourly_Data" to-many relationship. */
    public List<DataHour> _queryHourly_Data(long hourlyId) {
        // The lock makes sure only one thread builds the shared query.
        synchronized (this) {
            if (hourly_DataQuery == null) {
                QueryBuilder<DataHour> queryBuilder = queryBuilder();
                // the hourly id is bound per call below
                queryBuilder.where(Properties.HourlyId.a(null));
                // Any order already on the builder is kept; the comma separates it from the TIME
                // sort.
                StringBuilder orderBuilder = queryBuilder.orderBuilder;
                if (orderBuilder == null) {
                    queryBuilder.orderBuilder = new StringBuilder();
                } else if (orderBuilder.length() > 0) {
                    queryBuilder.orderBuilder.append(",");
                }
                // T is the table alias in the generated SQL; rows within one HOURLY_ID come back
                // with ascending TIME.
                queryBuilder.orderBuilder.append("T.'TIME' ASC");
                hourly_DataQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives each thread its own instance, so binding hourlyId here does not
        // collide with other threads using the shared query.
        Query<DataHour> query = hourly_DataQuery.forCurrentThread();
        query.d(hourlyId);
        return query.list();
    }


    @Override
    public boolean hasKey(DataHour entity) {
        // Unlike getKey, this dereferences entity, so it requires a non-null argument.
        return entity.getId() != null;
    }

}
