/*
 * Maps Currently objects to the SQLite CURRENTLY table for greenDAO. It creates and drops the
 * table, binds each field to a statement parameter for insert and update, rebuilds or refreshes
 * objects from cursor rows and copies the generated row id back into the entity. The Properties
 * ordinals, the CREATE TABLE column order, the bind indexes and the cursor offsets all describe
 * the same 18 columns and must stay aligned. It has no relation queries and no entity attachment
 * step.
 */
package com.obralix.weathersdk.models.weather;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.obralix.weathersdk.models.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CURRENTLY".
*/
public class CurrentlyDao extends AbstractDao<Currently, Long> {

    public static final String TABLENAME = "CURRENTLY";

    /**
     * Properties of entity Currently.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal n is read at cursor offset+n and bound at statement index n+1. Ozone, ordinal
         * 17, is therefore the last column and binds at 18.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Time = new Property(1, long.class, "time", false, "TIME");
        public final static Property Summary = new Property(2, String.class, "summary", false, "SUMMARY");
        public final static Property Icon = new Property(3, String.class, "icon", false, "ICON");
        public final static Property PrecipIntensity = new Property(4, double.class, "precipIntensity", false, "PRECIP_INTENSITY");
        public final static Property PrecipProbability = new Property(5, double.class, "precipProbability", false, "PRECIP_PROBABILITY");
        public final static Property Temperature = new Property(6, double.class, "temperature", false, "TEMPERATURE");
        public final static Property ApparentTemperature = new Property(7, double.class, "apparentTemperature", false, "APPARENT_TEMPERATURE");
        public final static Property DewPoint = new Property(8, double.class, "dewPoint", false, "DEW_POINT");
        public final static Property Humidity = new Property(9, double.class, "humidity", false, "HUMIDITY");
        public final static Property Pressure = new Property(10, double.class, "pressure", false, "PRESSURE");
        public final static Property WindSpeed = new Property(11, double.class, "windSpeed", false, "WIND_SPEED");
        public final static Property WindBearing = new Property(12, double.class, "windBearing", false, "WIND_BEARING");
        public final static Property CloudCover = new Property(13, double.class, "cloudCover", false, "CLOUD_COVER");
        public final static Property UvIndex = new Property(14, float.class, "uvIndex", false, "UV_INDEX");
        public final static Property Visibility = new Property(15, double.class, "visibility", false, "VISIBILITY");
        public final static Property PrecipType = new Property(16, String.class, "precipType", false, "PRECIP_TYPE");
        public final static Property Ozone = new Property(17, double.class, "ozone", false, "OZONE");
    }

    /**
     * Builds the DAO without a session; nothing in this class needs one.
     */
    public CurrentlyDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes the session to the base class only, because Currently has no relations to resolve.
     */
    public CurrentlyDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is left untouched instead of causing an SQL
        // error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only the three String fields map to nullable TEXT. Every primitive maps to a NOT NULL
        // column: the long time to INTEGER, and the doubles and the float uvIndex to REAL.
        db.execSQL("CREATE TABLE " + constraint + "\"CURRENTLY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TIME\" INTEGER NOT NULL ," + // 1: time
                "\"SUMMARY\" TEXT," + // 2: summary
                "\"ICON\" TEXT," + // 3: icon
                "\"PRECIP_INTENSITY\" REAL NOT NULL ," + // 4: precipIntensity
                "\"PRECIP_PROBABILITY\" REAL NOT NULL ," + // 5: precipProbability
                "\"TEMPERATURE\" REAL NOT NULL ," + // 6: temperature
                "\"APPARENT_TEMPERATURE\" REAL NOT NULL ," + // 7: apparentTemperature
                "\"DEW_POINT\" REAL NOT NULL ," + // 8: dewPoint
                "\"HUMIDITY\" REAL NOT NULL ," + // 9: humidity
                "\"PRESSURE\" REAL NOT NULL ," + // 10: pressure
                "\"WIND_SPEED\" REAL NOT NULL ," + // 11: windSpeed
                "\"WIND_BEARING\" REAL NOT NULL ," + // 12: windBearing
                "\"CLOUD_COVER\" REAL NOT NULL ," + // 13: cloudCover
                "\"UV_INDEX\" REAL NOT NULL ," + // 14: uvIndex
                "\"VISIBILITY\" REAL NOT NULL ," + // 15: visibility
                "\"PRECIP_TYPE\" TEXT," + // 16: precipType
                "\"OZONE\" REAL NOT NULL );"); // 17: ozone
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CURRENTLY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Currently entity) {
        // Clearing is needed because the statement is reused. Nullable text fields are skipped
        // when null, and without the clear the skipped slots would keep the previous entity's
        // values.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 unbound, so SQLite assigns a new row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Indexes run one above the Properties ordinal: time has ordinal 1 and binds at 2.
        stmt.bindLong(2, entity.getTime());
 
        String summary = entity.getSummary();
        // A null summary or icon is not bound, so the row stores NULL for it.
        if (summary != null) {
            stmt.bindString(3, summary);
        }
 
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(4, icon);
        }
        // The doubles bind at consecutive indexes, from precipIntensity (ordinal 4) at 5 through
        // visibility (ordinal 15) at 16. uvIndex sits among them at 15.
        stmt.bindDouble(5, entity.getPrecipIntensity());
        stmt.bindDouble(6, entity.getPrecipProbability());
        stmt.bindDouble(7, entity.getTemperature());
        stmt.bindDouble(8, entity.getApparentTemperature());
        stmt.bindDouble(9, entity.getDewPoint());
        stmt.bindDouble(10, entity.getHumidity());
        stmt.bindDouble(11, entity.getPressure());
        stmt.bindDouble(12, entity.getWindSpeed());
        stmt.bindDouble(13, entity.getWindBearing());
        stmt.bindDouble(14, entity.getCloudCover());
        // uvIndex is a float and is widened to double by bindDouble.
        stmt.bindDouble(15, entity.getUvIndex());
        stmt.bindDouble(16, entity.getVisibility());
 
        String precipType = entity.getPrecipType();
        // A null precipType leaves index 17 unbound, which stores NULL.
        if (precipType != null) {
            stmt.bindString(17, precipType);
        }
        // The last parameter. Its index, 18, equals the column count, so every placeholder in the
        // statement is accounted for.
        stmt.bindDouble(18, entity.getOzone());
    }

    /**
     * Same binding as the DatabaseStatement variant, but for Android's SQLiteStatement. The two
     * must change together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Currently entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getTime());
 
        String summary = entity.getSummary();
        if (summary != null) {
            stmt.bindString(3, summary);
        }
 
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(4, icon);
        }
        stmt.bindDouble(5, entity.getPrecipIntensity());
        stmt.bindDouble(6, entity.getPrecipProbability());
        stmt.bindDouble(7, entity.getTemperature());
        stmt.bindDouble(8, entity.getApparentTemperature());
        stmt.bindDouble(9, entity.getDewPoint());
        stmt.bindDouble(10, entity.getHumidity());
        stmt.bindDouble(11, entity.getPressure());
        stmt.bindDouble(12, entity.getWindSpeed());
        stmt.bindDouble(13, entity.getWindBearing());
        stmt.bindDouble(14, entity.getCloudCover());
        stmt.bindDouble(15, entity.getUvIndex());
        stmt.bindDouble(16, entity.getVisibility());
 
        String precipType = entity.getPrecipType();
        if (precipType != null) {
            stmt.bindString(17, precipType);
        }
        stmt.bindDouble(18, entity.getOzone());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is at offset+0, where offset is the first of this entity's columns in the cursor
        // row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Currently readEntity(Cursor cursor, int offset) {
        // Reads offsets 0 to 17 in constructor order. Only id and the three text columns are
        // tested with isNull. The numeric columns are NOT NULL, so they are read directly, and
        // uvIndex at offset 14 is read with getFloat.
        Currently entity = new Currently( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // time
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // summary
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // icon
            cursor.getDouble(offset + 4), // precipIntensity
            cursor.getDouble(offset + 5), // precipProbability
            cursor.getDouble(offset + 6), // temperature
            cursor.getDouble(offset + 7), // apparentTemperature
            cursor.getDouble(offset + 8), // dewPoint
            cursor.getDouble(offset + 9), // humidity
            cursor.getDouble(offset + 10), // pressure
            cursor.getDouble(offset + 11), // windSpeed
            cursor.getDouble(offset + 12), // windBearing
            cursor.getDouble(offset + 13), // cloudCover
            cursor.getFloat(offset + 14), // uvIndex
            cursor.getDouble(offset + 15), // visibility
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // precipType
            cursor.getDouble(offset + 17) // ozone
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Currently entity, int offset) {
        // Overwrites every field of an existing object from the row, with the same offsets as the
        // constructing variant.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTime(cursor.getLong(offset + 1));
        entity.setSummary(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIcon(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPrecipIntensity(cursor.getDouble(offset + 4));
        entity.setPrecipProbability(cursor.getDouble(offset + 5));
        entity.setTemperature(cursor.getDouble(offset + 6));
        entity.setApparentTemperature(cursor.getDouble(offset + 7));
        entity.setDewPoint(cursor.getDouble(offset + 8));
        entity.setHumidity(cursor.getDouble(offset + 9));
        entity.setPressure(cursor.getDouble(offset + 10));
        entity.setWindSpeed(cursor.getDouble(offset + 11));
        entity.setWindBearing(cursor.getDouble(offset + 12));
        entity.setCloudCover(cursor.getDouble(offset + 13));
        // Narrows the stored REAL back to the float field.
        entity.setUvIndex(cursor.getFloat(offset + 14));
        entity.setVisibility(cursor.getDouble(offset + 15));
        entity.setPrecipType(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setOzone(cursor.getDouble(offset + 17));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Currently entity, long rowId) {
        // Makes the new row id the entity's key, so later updates and deletes target that row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Currently entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Currently entity) {
        // Dereferences entity without a check, so it must not be null. False means the object has
        // not been inserted yet.
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        // True lets greenDAO issue UPDATE statements for objects that already have a key.
        return true;
    }
    
}
