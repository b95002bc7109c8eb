/*
 * Maps Address objects to rows of ADDRESS for greenDAO's AbstractDao. The Properties ordinals, the
 * column order in createTable, the 1-based bind indexes in bindValues and the cursor offsets in
 * readKey and readEntity are one shared layout: ordinal n is column n, bind index n + 1 and cursor
 * column offset + n, so adding or moving a field means changing all of them together. After an
 * insert the generated row id is written back into the entity, and every attached entity receives
 * the DaoSession it needs to load its weather.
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
 * DAO for table "ADDRESS".
*/
public class AddressDao extends AbstractDao<Address, Long> {

    /**
     * Matches the name written literally in the SQL of createTable and dropTable.
     */
    public static final String TABLENAME = "ADDRESS";

    /**
     * Properties of entity Address.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Primary key property; its column is "_id", not "ID", matching the table definition.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property AddressName = new Property(1, String.class, "addressName", false, "ADDRESS_NAME");
        public final static Property City = new Property(2, String.class, "city", false, "CITY");
        public final static Property Country = new Property(3, String.class, "country", false, "COUNTRY");
        public final static Property Country_code = new Property(4, String.class, "country_code", false, "COUNTRY_CODE");
        public final static Property Timezone = new Property(5, String.class, "timezone", false, "TIMEZONE");
        /**
         * Primitive types here match the NOT NULL columns; the boxed and String ones are the
         * nullable columns.
         */
        public final static Property Latitude = new Property(6, double.class, "latitude", false, "LATITUDE");
        public final static Property Longitude = new Property(7, double.class, "longitude", false, "LONGITUDE");
        public final static Property IsCurrentAddress = new Property(8, boolean.class, "isCurrentAddress", false, "IS_CURRENT_ADDRESS");
        public final static Property IsActive = new Property(9, boolean.class, "isActive", false, "IS_ACTIVE");
        public final static Property IsAds = new Property(10, boolean.class, "isAds", false, "IS_ADS");
        public final static Property Priority = new Property(11, int.class, "priority", false, "PRIORITY");
        public final static Property FromLocationService = new Property(12, boolean.class, "fromLocationService", false, "FROM_LOCATION_SERVICE");
        public final static Property Created = new Property(13, long.class, "created", false, "CREATED");
        public final static Property Updated = new Property(14, long.class, "updated", false, "UPDATED");
        /**
         * Column of the foreign key used by Address.getWeatherEntity; nullable, like the field.
         */
        public final static Property WeatherEntityId = new Property(15, Long.class, "weatherEntityId", false, "WEATHER_ENTITY_ID");
    }

    /**
     * Null when built with the config-only constructor; attachEntity then hands null to every
     * entity.
     */
    private DaoSession daoSession;

    public AddressDao(DaoConfig config) {
        super(config);
    }
    
    public AddressDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // E.g. true gives CREATE TABLE IF NOT EXISTS "ADDRESS", so an existing table is kept
        // instead of raising an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT makes SQLite never reuse the id of a deleted row. Booleans are stored as
        // INTEGER 0 or 1.
        db.execSQL("CREATE TABLE " + constraint + "\"ADDRESS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ADDRESS_NAME\" TEXT," + // 1: addressName
                "\"CITY\" TEXT," + // 2: city
                "\"COUNTRY\" TEXT," + // 3: country
                "\"COUNTRY_CODE\" TEXT," + // 4: country_code
                "\"TIMEZONE\" TEXT," + // 5: timezone
                "\"LATITUDE\" REAL NOT NULL ," + // 6: latitude
                "\"LONGITUDE\" REAL NOT NULL ," + // 7: longitude
                "\"IS_CURRENT_ADDRESS\" INTEGER NOT NULL ," + // 8: isCurrentAddress
                "\"IS_ACTIVE\" INTEGER NOT NULL ," + // 9: isActive
                "\"IS_ADS\" INTEGER NOT NULL ," + // 10: isAds
                "\"PRIORITY\" INTEGER NOT NULL ," + // 11: priority
                "\"FROM_LOCATION_SERVICE\" INTEGER NOT NULL ," + // 12: fromLocationService
                "\"CREATED\" INTEGER NOT NULL ," + // 13: created
                "\"UPDATED\" INTEGER NOT NULL ," + // 14: updated
                "\"WEATHER_ENTITY_ID\" INTEGER);"); // 15: weatherEntityId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ADDRESS\"";
        // With ifExists false, dropping a table that is not there raises an error from SQLite.
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Address entity) {
        // The statement is reused for many entities; clearing first makes every parameter skipped
        // below NULL instead of the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Bind indexes are 1-based: property ordinal 0 goes to index 1.
            stmt.bindLong(1, id);
        }
 
        String addressName = entity.getAddressName();
        if (addressName != null) {
            stmt.bindString(2, addressName);
        }
 
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(3, city);
        }
 
        String country = entity.getCountry();
        if (country != null) {
            stmt.bindString(4, country);
        }
 
        String country_code = entity.getCountry_code();
        if (country_code != null) {
            stmt.bindString(5, country_code);
        }
 
        String timezone = entity.getTimezone();
        if (timezone != null) {
            stmt.bindString(6, timezone);
        }
        // Primitive fields are always bound, matching their NOT NULL columns.
        stmt.bindDouble(7, entity.getLatitude());
        stmt.bindDouble(8, entity.getLongitude());
        // Booleans become 1 or 0, which readEntity turns back with != 0.
        stmt.bindLong(9, entity.isCurrentAddress() ? 1L: 0L);
        stmt.bindLong(10, entity.getIsActive() ? 1L: 0L);
        stmt.bindLong(11, entity.getIsAds() ? 1L: 0L);
        stmt.bindLong(12, entity.getPriority());
        stmt.bindLong(13, entity.getFromLocationService() ? 1L: 0L);
        stmt.bindLong(14, entity.getCreated());
        stmt.bindLong(15, entity.getUpdated());
 
        Long weatherEntityId = entity.getWeatherEntityId();
        if (weatherEntityId != null) {
            // A null key is left unbound and so stored as NULL.
            stmt.bindLong(16, weatherEntityId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Address entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String addressName = entity.getAddressName();
        if (addressName != null) {
            stmt.bindString(2, addressName);
        }
 
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(3, city);
        }
 
        String country = entity.getCountry();
        if (country != null) {
            stmt.bindString(4, country);
        }
 
        String country_code = entity.getCountry_code();
        if (country_code != null) {
            stmt.bindString(5, country_code);
        }
 
        String timezone = entity.getTimezone();
        if (timezone != null) {
            stmt.bindString(6, timezone);
        }
        stmt.bindDouble(7, entity.getLatitude());
        stmt.bindDouble(8, entity.getLongitude());
        stmt.bindLong(9, entity.isCurrentAddress() ? 1L: 0L);
        stmt.bindLong(10, entity.getIsActive() ? 1L: 0L);
        stmt.bindLong(11, entity.getIsAds() ? 1L: 0L);
        stmt.bindLong(12, entity.getPriority());
        stmt.bindLong(13, entity.getFromLocationService() ? 1L: 0L);
        stmt.bindLong(14, entity.getCreated());
        stmt.bindLong(15, entity.getUpdated());
 
        Long weatherEntityId = entity.getWeatherEntityId();
        if (weatherEntityId != null) {
            stmt.bindLong(16, weatherEntityId);
        }
    }

    @Override
    protected final void attachEntity(Address entity) {
        super.attachEntity(entity);
        // Gives the entity this DAO's session so it can load its weather lazily.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns, at offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Address readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor, 0 for a plain query and later
        // when other columns come first; e.g. offset 16 reads latitude from column 22. Nullable
        // columns go through isNull so a NULL stays null, while the NOT NULL columns are read
        // directly.
        Address entity = new Address( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // addressName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // city
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // country
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // country_code
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // timezone
            cursor.getDouble(offset + 6), // latitude
            cursor.getDouble(offset + 7), // longitude
            cursor.getShort(offset + 8) != 0, // isCurrentAddress
            cursor.getShort(offset + 9) != 0, // isActive
            cursor.getShort(offset + 10) != 0, // isAds
            cursor.getInt(offset + 11), // priority
            cursor.getShort(offset + 12) != 0, // fromLocationService
            cursor.getLong(offset + 13), // created
            cursor.getLong(offset + 14), // updated
            cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15) // weatherEntityId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Address entity, int offset) {
        // Overwrites every stored field of an existing object in place; the cached weatherEntity
        // and its resolved key are left as they are, so a changed weatherEntityId makes the next
        // getWeatherEntity reload.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAddressName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCity(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCountry(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCountry_code(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTimezone(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLatitude(cursor.getDouble(offset + 6));
        entity.setLongitude(cursor.getDouble(offset + 7));
        // Read as a short and compared with 0, so any nonzero value is true.
        entity.setCurrentAddress(cursor.getShort(offset + 8) != 0);
        entity.setIsActive(cursor.getShort(offset + 9) != 0);
        entity.setIsAds(cursor.getShort(offset + 10) != 0);
        entity.setPriority(cursor.getInt(offset + 11));
        entity.setFromLocationService(cursor.getShort(offset + 12) != 0);
        entity.setCreated(cursor.getLong(offset + 13));
        entity.setUpdated(cursor.getLong(offset + 14));
        entity.setWeatherEntityId(cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Address entity, long rowId) {
        // The rowid SQLite assigned becomes the entity's id; with an INTEGER PRIMARY KEY column,
        // "_id" is that rowid.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Address entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Address entity) {
        // True once an id is set, by insert or by hand.
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        // Lets existing rows be changed through update calls, so entities are not read-only.
        return true;
    }
    
}
