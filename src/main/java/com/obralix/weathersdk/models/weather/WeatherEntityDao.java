/*
 * Maps WeatherEntity to the WEATHER_ENTITY table for greenDAO: it creates and drops the table and
 * binds an entity's fields into insert and update statements. It rebuilds or refreshes entities
 * from cursor rows, writes the generated key back after insert, and attaches its DaoSession so the
 * entity's relation getters can load related rows. Column position is the shared contract:
 * Properties ordinals, the column order in createTable, the 1-based bind indexes and the cursor
 * offsets must all agree.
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
 * DAO for table "WEATHER_ENTITY".
*/
public class WeatherEntityDao extends AbstractDao<WeatherEntity, Long> {

    public static final String TABLENAME = "WEATHER_ENTITY";

    /**
     * Properties of entity WeatherEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument is the column position, which must match createTable and readEntity.
         * The id maps to the "_id" column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property AddressId = new Property(1, long.class, "addressId", false, "ADDRESS_ID");
        public final static Property Latitude = new Property(2, double.class, "latitude", false, "LATITUDE");
        public final static Property Longitude = new Property(3, double.class, "longitude", false, "LONGITUDE");
        public final static Property Timezone = new Property(4, String.class, "timezone", false, "TIMEZONE");
        public final static Property Offset = new Property(5, double.class, "offset", false, "OFFSET");
        public final static Property Updated = new Property(6, long.class, "updated", false, "UPDATED");
        public final static Property Language = new Property(7, String.class, "language", false, "LANGUAGE");
        public final static Property IsData30Days = new Property(8, boolean.class, "isData30Days", false, "IS_DATA30_DAYS");
        public final static Property IsHourlyByTime = new Property(9, boolean.class, "isHourlyByTime", false, "IS_HOURLY_BY_TIME");
        public final static Property TimeHourlyByTime = new Property(10, long.class, "timeHourlyByTime", false, "TIME_HOURLY_BY_TIME");
        public final static Property CurrentlyId = new Property(11, Long.class, "currentlyId", false, "CURRENTLY_ID");
        public final static Property HourlyId = new Property(12, Long.class, "hourlyId", false, "HOURLY_ID");
        public final static Property DailyId = new Property(13, Long.class, "dailyId", false, "DAILY_ID");
    }

    /**
     * Stays null when the single-argument constructor is used; attached entities then get a null
     * session and behave as detached.
     */
    private DaoSession daoSession;

    public WeatherEntityDao(DaoConfig config) {
        super(config);
    }
    
    public WeatherEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // An empty prefix makes CREATE fail if the table exists, while "IF NOT EXISTS " makes it a
        // no-op.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Booleans are stored as INTEGER 0 or 1, primitive fields are NOT NULL, and the String and
        // boxed Long fields may be NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"WEATHER_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ADDRESS_ID\" INTEGER NOT NULL ," + // 1: addressId
                "\"LATITUDE\" REAL NOT NULL ," + // 2: latitude
                "\"LONGITUDE\" REAL NOT NULL ," + // 3: longitude
                "\"TIMEZONE\" TEXT," + // 4: timezone
                "\"OFFSET\" REAL NOT NULL ," + // 5: offset
                "\"UPDATED\" INTEGER NOT NULL ," + // 6: updated
                "\"LANGUAGE\" TEXT," + // 7: language
                "\"IS_DATA30_DAYS\" INTEGER NOT NULL ," + // 8: isData30Days
                "\"IS_HOURLY_BY_TIME\" INTEGER NOT NULL ," + // 9: isHourlyByTime
                "\"TIME_HOURLY_BY_TIME\" INTEGER NOT NULL ," + // 10: timeHourlyByTime
                "\"CURRENTLY_ID\" INTEGER," + // 11: currentlyId
                "\"HOURLY_ID\" INTEGER," + // 12: hourlyId
                "\"DAILY_ID\" INTEGER);"); // 13: dailyId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without "IF EXISTS" the statement fails when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WEATHER_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WeatherEntity entity) {
        // Statements are reused, so clearing stops a null field from inheriting the previous
        // entity's value; an unbound parameter is NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so SQLite's autoincrement assigns the key on insert.
        if (id != null) {
            // Bind index is the property ordinal plus one: id is ordinal 0 and parameter 1.
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getAddressId());
        stmt.bindDouble(3, entity.getLatitude());
        stmt.bindDouble(4, entity.getLongitude());
 
        String timezone = entity.getTimezone();
        if (timezone != null) {
            stmt.bindString(5, timezone);
        }
        stmt.bindDouble(6, entity.getOffset());
        stmt.bindLong(7, entity.getUpdated());
 
        String language = entity.getLanguage();
        if (language != null) {
            stmt.bindString(8, language);
        }
        // Stored as 1 or 0 to match the INTEGER column; readEntity turns nonzero back into true.
        stmt.bindLong(9, entity.getIsData30Days() ? 1L: 0L);
        stmt.bindLong(10, entity.getIsHourlyByTime() ? 1L: 0L);
        stmt.bindLong(11, entity.getTimeHourlyByTime());
 
        Long currentlyId = entity.getCurrentlyId();
        if (currentlyId != null) {
            stmt.bindLong(12, currentlyId);
        }
 
        Long hourlyId = entity.getHourlyId();
        if (hourlyId != null) {
            stmt.bindLong(13, hourlyId);
        }
 
        Long dailyId = entity.getDailyId();
        if (dailyId != null) {
            stmt.bindLong(14, dailyId);
        }
    }

    /**
     * Same binding for Android's SQLiteStatement; any change to one overload must be made to the
     * other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, WeatherEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getAddressId());
        stmt.bindDouble(3, entity.getLatitude());
        stmt.bindDouble(4, entity.getLongitude());
 
        String timezone = entity.getTimezone();
        if (timezone != null) {
            stmt.bindString(5, timezone);
        }
        stmt.bindDouble(6, entity.getOffset());
        stmt.bindLong(7, entity.getUpdated());
 
        String language = entity.getLanguage();
        if (language != null) {
            stmt.bindString(8, language);
        }
        stmt.bindLong(9, entity.getIsData30Days() ? 1L: 0L);
        stmt.bindLong(10, entity.getIsHourlyByTime() ? 1L: 0L);
        stmt.bindLong(11, entity.getTimeHourlyByTime());
 
        Long currentlyId = entity.getCurrentlyId();
        if (currentlyId != null) {
            stmt.bindLong(12, currentlyId);
        }
 
        Long hourlyId = entity.getHourlyId();
        if (hourlyId != null) {
            stmt.bindLong(13, hourlyId);
        }
 
        Long dailyId = entity.getDailyId();
        if (dailyId != null) {
            stmt.bindLong(14, dailyId);
        }
    }

    @Override
    protected final void attachEntity(WeatherEntity entity) {
        super.attachEntity(entity);
        // Hands over this DAO's session so getCurrently, getHourly, getDaily, getAlerts and
        // getAddress can query.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first entity column, so it sits at the given offset itself.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public WeatherEntity readEntity(Cursor cursor, int offset) {
        // Columns are read at offset + n, so the same code works when the entity's columns start
        // partway into a joined row. For a plain query the offset is 0.
        WeatherEntity entity = new WeatherEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // addressId
            cursor.getDouble(offset + 2), // latitude
            cursor.getDouble(offset + 3), // longitude
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // timezone
            cursor.getDouble(offset + 5), // offset
            cursor.getLong(offset + 6), // updated
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // language
            cursor.getShort(offset + 8) != 0, // isData30Days
            cursor.getShort(offset + 9) != 0, // isHourlyByTime
            cursor.getLong(offset + 10), // timeHourlyByTime
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // currentlyId
            cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12), // hourlyId
            cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13) // dailyId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, WeatherEntity entity, int offset) {
        // Overwrites the fields of an existing instance instead of creating a new one, with the
        // same offsets as the constructor path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAddressId(cursor.getLong(offset + 1));
        entity.setLatitude(cursor.getDouble(offset + 2));
        entity.setLongitude(cursor.getDouble(offset + 3));
        entity.setTimezone(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setOffset(cursor.getDouble(offset + 5));
        entity.setUpdated(cursor.getLong(offset + 6));
        entity.setLanguage(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setIsData30Days(cursor.getShort(offset + 8) != 0);
        entity.setIsHourlyByTime(cursor.getShort(offset + 9) != 0);
        entity.setTimeHourlyByTime(cursor.getLong(offset + 10));
        entity.setCurrentlyId(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setHourlyId(cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12));
        entity.setDailyId(cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(WeatherEntity entity, long rowId) {
        // For an INTEGER PRIMARY KEY column the SQLite rowid is the key, so it is written back
        // into the entity.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(WeatherEntity entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(WeatherEntity entity) {
        // Unlike getKey, this expects a non-null entity.
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        // Entities of this table may be updated in place; binding uses the same column order for
        // updates.
        return true;
    }
    
}
