/*
 * Maps GeoPlace objects to and from the GEO_PLACE table for greenDAO. The table has seven columns:
 * id plus six nullable text fields. The Properties ordinals, the createTable statement, the
 * 1-based bind indices and the cursor offsets all describe them in the same order, and all four
 * must be kept in step. Inserts and updates go through bindValues, query rows come back through
 * readEntity, and updateKeyAfterInsert copies the database-assigned id into the entity.
 */
package com.obralix.weathersdk.models;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "GEO_PLACE".
*/
public class GeoPlaceDao extends AbstractDao<GeoPlace, Long> {

    public static final String TABLENAME = "GEO_PLACE";

    /**
     * Properties of entity GeoPlace.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal n is read from cursor offset + n and bound at statement index n + 1. Latitude
         * and Longitude are String properties, so query conditions on them compare text.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Latitude = new Property(1, String.class, "latitude", false, "LATITUDE");
        public final static Property Longitude = new Property(2, String.class, "longitude", false, "LONGITUDE");
        public final static Property Full_address_name = new Property(3, String.class, "full_address_name", false, "FULL_ADDRESS_NAME");
        public final static Property Short_address_name = new Property(4, String.class, "short_address_name", false, "SHORT_ADDRESS_NAME");
        /**
         * Country_code and City are the last two columns. createTable must keep them at positions
         * 5 and 6 to match these ordinals.
         */
        public final static Property Country_code = new Property(5, String.class, "country_code", false, "COUNTRY_CODE");
        public final static Property City = new Property(6, String.class, "city", false, "CITY");
    }

    public GeoPlaceDao(DaoConfig config) {
        super(config);
    }
    
    public GeoPlaceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // An empty constraint gives a plain CREATE TABLE, which fails if GEO_PLACE already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Creates the full current column set in one statement. Every column except _id is
        // nullable TEXT.
        db.execSQL("CREATE TABLE " + constraint + "\"GEO_PLACE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"LATITUDE\" TEXT," + // 1: latitude
                "\"LONGITUDE\" TEXT," + // 2: longitude
                "\"FULL_ADDRESS_NAME\" TEXT," + // 3: full_address_name
                "\"SHORT_ADDRESS_NAME\" TEXT," + // 4: short_address_name
                "\"COUNTRY_CODE\" TEXT," + // 5: country_code
                "\"CITY\" TEXT);"); // 6: city
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table fails instead of doing nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GEO_PLACE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GeoPlace entity) {
        // The statement is reused across entities and null fields are not bound. Clearing first is
        // what makes those fields NULL instead of keeping the previous row's values.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // Unbound on first insert, which lets SQLite pick the id that updateKeyAfterInsert then
        // writes back.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String latitude = entity.getLatitude();
        // Coordinates are bound as strings exactly as held, so the stored text keeps whatever
        // format the caller produced.
        if (latitude != null) {
            stmt.bindString(2, latitude);
        }
 
        String longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindString(3, longitude);
        }
 
        String full_address_name = entity.getFull_address_name();
        if (full_address_name != null) {
            stmt.bindString(4, full_address_name);
        }
 
        String short_address_name = entity.getShort_address_name();
        if (short_address_name != null) {
            stmt.bindString(5, short_address_name);
        }
 
        String country_code = entity.getCountry_code();
        if (country_code != null) {
            stmt.bindString(6, country_code);
        }
 
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(7, city);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GeoPlace entity) {
        // Mirrors the DatabaseStatement overload for the platform SQLiteStatement type. Both must
        // bind the same indices.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindString(2, latitude);
        }
 
        String longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindString(3, longitude);
        }
 
        String full_address_name = entity.getFull_address_name();
        if (full_address_name != null) {
            stmt.bindString(4, full_address_name);
        }
 
        String short_address_name = entity.getShort_address_name();
        if (short_address_name != null) {
            stmt.bindString(5, short_address_name);
        }
 
        String country_code = entity.getCountry_code();
        if (country_code != null) {
            stmt.bindString(6, country_code);
        }
 
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(7, city);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset marks where GEO_PLACE's columns begin in the row. It is 0 for a plain query of
        // this table.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public GeoPlace readEntity(Cursor cursor, int offset) {
        // Each column is null-checked because all six text columns may hold NULL. For example, a
        // place saved without a country code reads back with getCountry_code() returning null.
        GeoPlace entity = new GeoPlace( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // latitude
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // longitude
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // full_address_name
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // short_address_name
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // country_code
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // city
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, GeoPlace entity, int offset) {
        // Refills an existing object in place, such as on refresh, using the same offsets as the
        // constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLatitude(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLongitude(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFull_address_name(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setShort_address_name(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCountry_code(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCity(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(GeoPlace entity, long rowId) {
        // _id is an INTEGER PRIMARY KEY, so the insert's row id is the key itself.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(GeoPlace entity) {
        // Returns null both for a null entity and for one not yet inserted.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(GeoPlace entity) {
        // True once an id has been set, either by the caller or by updateKeyAfterInsert.
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        // Lets greenDAO refill existing GeoPlace objects from the database through
        // readEntity(cursor, entity, offset).
        return true;
    }
    
}
