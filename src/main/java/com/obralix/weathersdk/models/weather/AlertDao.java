/*
 * Maps Alert objects to the SQLite ALERT table for greenDAO. It creates and drops the table, binds
 * an Alert's fields to insert and update statements, rebuilds Alerts from cursor rows and writes
 * the generated row id back into the entity. Column positions are shared by Properties, the CREATE
 * TABLE text, the bind indexes and the cursor offsets, and all four must stay in step. It also
 * supplies a parent's alert list through one cached query that filters on WEATHER_ENTITY_ID.
 */
package com.obralix.weathersdk.models.weather;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.obralix.weathersdk.models.DaoSession;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * DAO for table "ALERT".
*/
public class AlertDao extends AbstractDao<Alert, Long> {

    public static final String TABLENAME = "ALERT";

    /**
     * Properties of entity Alert.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument is the column ordinal: the cursor reads it at offset+n and the
         * statement binds it at index n+1. Only Id is marked as the primary key, on the _id
         * column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property WeatherEntityId = new Property(1, long.class, "weatherEntityId", false, "WEATHER_ENTITY_ID");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Severity = new Property(3, String.class, "severity", false, "SEVERITY");
        public final static Property Time = new Property(4, long.class, "time", false, "TIME");
        public final static Property Expires = new Property(5, long.class, "expires", false, "EXPIRES");
        public final static Property Description = new Property(6, String.class, "description", false, "DESCRIPTION");
        public final static Property Uri = new Property(7, String.class, "uri", false, "URI");
    }

    /**
     * Built on the first relationship lookup and then reused for every parent id. Creation is
     * guarded by synchronizing on this DAO.
     */
    private Query<Alert> weatherEntity_AlertsQuery;

    public AlertDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Hands the session to the base class only. Unlike DailyDao, it stores no session of its own,
     * since Alert has no relation to resolve.
     */
    public AlertDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement reads CREATE TABLE IF NOT EXISTS "ALERT" (...), so
        // calling it on an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Primitive long fields get INTEGER NOT NULL columns, and String fields get nullable TEXT.
        // _id is AUTOINCREMENT, so a row inserted with NULL there gets a fresh id.
        db.execSQL("CREATE TABLE " + constraint + "\"ALERT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"WEATHER_ENTITY_ID\" INTEGER NOT NULL ," + // 1: weatherEntityId
                "\"TITLE\" TEXT," + // 2: title
                "\"SEVERITY\" TEXT," + // 3: severity
                "\"TIME\" INTEGER NOT NULL ," + // 4: time
                "\"EXPIRES\" INTEGER NOT NULL ," + // 5: expires
                "\"DESCRIPTION\" TEXT," + // 6: description
                "\"URI\" TEXT);"); // 7: uri
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ALERT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Alert entity) {
        // The statement is reused across entities, and a null field below is simply left unbound.
        // Clearing first is what makes that slot NULL rather than the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 unbound, so the insert stores NULL and SQLite assigns the
        // next row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Bind indexes are one-based, one above the Properties ordinal. For example,
        // weatherEntityId has ordinal 1 and binds at 2; uri has ordinal 7 and binds at 8.
        stmt.bindLong(2, entity.getWeatherEntityId());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        String severity = entity.getSeverity();
        if (severity != null) {
            stmt.bindString(4, severity);
        }
        stmt.bindLong(5, entity.getTime());
        stmt.bindLong(6, entity.getExpires());
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(7, description);
        }
 
        String uri = entity.getUri();
        if (uri != null) {
            stmt.bindString(8, uri);
        }
    }

    /**
     * Same binding as the DatabaseStatement variant, but for Android's SQLiteStatement. A change
     * to one must be made to the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Alert entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getWeatherEntityId());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        String severity = entity.getSeverity();
        if (severity != null) {
            stmt.bindString(4, severity);
        }
        stmt.bindLong(5, entity.getTime());
        stmt.bindLong(6, entity.getExpires());
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(7, description);
        }
 
        String uri = entity.getUri();
        if (uri != null) {
            stmt.bindString(8, uri);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits at offset+0, where offset is the first column of this Alert's fields in the
        // cursor row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Alert readEntity(Cursor cursor, int offset) {
        // Nullable columns are tested with isNull so that SQL NULL becomes Java null. The
        // primitive columns are read directly because the schema forbids NULL there.
        Alert entity = new Alert( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // weatherEntityId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // severity
            cursor.getLong(offset + 4), // time
            cursor.getLong(offset + 5), // expires
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // description
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // uri
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Alert entity, int offset) {
        // Refreshes an existing Alert in place, using the same offsets and null handling as the
        // constructing variant.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setWeatherEntityId(cursor.getLong(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSeverity(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTime(cursor.getLong(offset + 4));
        entity.setExpires(cursor.getLong(offset + 5));
        entity.setDescription(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUri(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Alert entity, long rowId) {
        // Stores the SQLite row id as the entity's key, so later updates and deletes find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Alert entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Alert entity) {
        // Unlike getKey, this dereferences entity directly, so entity must not be null. False
        // means the Alert has not been inserted yet.
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        // True lets greenDAO issue UPDATE statements for Alerts that already have a key.
        return true;
    }
    
    /** Internal query to resolve the "weatherEntity_Alerts" to-many relationship. */
    public List<Alert> _queryWeatherEntity_Alerts(long weatherEntityId) {
        // Only the one-time build is locked; every later caller reuses the same built query.
        synchronized (this) {
            if (weatherEntity_AlertsQuery == null) {
                QueryBuilder<Alert> queryBuilder = queryBuilder();
                // The null passed to eq is a placeholder for parameter 0, which setParameter
                // overwrites on every call.
                queryBuilder.where(Properties.WeatherEntityId.eq(null));
                weatherEntity_AlertsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a query instance bound to the calling thread, so setting the
        // parameter here does not disturb a lookup running on another thread.
        Query<Alert> query = weatherEntity_AlertsQuery.forCurrentThread();
        query.setParameter(0, weatherEntityId);
        // Returns every alert whose WEATHER_ENTITY_ID equals the given id; for parent 5, all rows
        // holding 5. Returns an empty list when none match, and applies no ordering.
        return query.list();
    }

}
