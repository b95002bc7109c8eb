/*
 * Maps SearchAddressEntity objects to SEARCH_ADDRESS_ENTITY and answers the query behind
 * SearchAddress.getResults. Writes bind the eight columns in table order, and reads rebuild
 * entities from cursor positions. _querySearchAddress_Results lists every row whose
 * SEARCH_ADDRESS_ID matches a given search. The Properties ordinals, the CREATE TABLE order, the
 * bind indices (each one higher) and the cursor offsets all describe the same eight columns and
 * must change together.
 */
package com.obralix.weathersdk.models.location;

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
 * DAO for table "SEARCH_ADDRESS_ENTITY".
*/
public class SearchAddressEntityDao extends AbstractDao<SearchAddressEntity, Long> {

    public static final String TABLENAME = "SEARCH_ADDRESS_ENTITY";

    /**
     * Properties of entity SearchAddressEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * The join column of the to-many relation from SearchAddress. It is typed long, so it is
         * never null.
         */
        public final static Property SearchAddressId = new Property(1, long.class, "searchAddressId", false, "SEARCH_ADDRESS_ID");
        public final static Property Address_name = new Property(2, String.class, "address_name", false, "ADDRESS_NAME");
        public final static Property City = new Property(3, String.class, "city", false, "CITY");
        public final static Property Country_name = new Property(4, String.class, "country_name", false, "COUNTRY_NAME");
        public final static Property Country_code = new Property(5, String.class, "country_code", false, "COUNTRY_CODE");
        public final static Property Latitude = new Property(6, double.class, "latitude", false, "LATITUDE");
        public final static Property Longitude = new Property(7, double.class, "longitude", false, "LONGITUDE");
    }

    /**
     * Built on first use and kept for the life of the DAO. The lock in _querySearchAddress_Results
     * guards its creation.
     */
    private Query<SearchAddressEntity> searchAddress_ResultsQuery;

    public SearchAddressEntityDao(DaoConfig config) {
        super(config);
    }
    
    public SearchAddressEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // SEARCH_ADDRESS_ID, LATITUDE and LONGITUDE are NOT NULL, matching the three primitive
        // fields that are always bound and read without a null check.
        db.execSQL("CREATE TABLE " + constraint + "\"SEARCH_ADDRESS_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SEARCH_ADDRESS_ID\" INTEGER NOT NULL ," + // 1: searchAddressId
                "\"ADDRESS_NAME\" TEXT," + // 2: address_name
                "\"CITY\" TEXT," + // 3: city
                "\"COUNTRY_NAME\" TEXT," + // 4: country_name
                "\"COUNTRY_CODE\" TEXT," + // 5: country_code
                "\"LATITUDE\" REAL NOT NULL ," + // 6: latitude
                "\"LONGITUDE\" REAL NOT NULL );"); // 7: longitude
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SEARCH_ADDRESS_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SearchAddressEntity entity) {
        // Null fields below are skipped, not bound, so clearing is what makes them NULL. It also
        // keeps a reused statement from carrying the previous row's text.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Always bound as parameter 2. A row never linked to a search is stored with 0.
        stmt.bindLong(2, entity.getSearchAddressId());
 
        String address_name = entity.getAddress_name();
        if (address_name != null) {
            stmt.bindString(3, address_name);
        }
 
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(4, city);
        }
 
        String country_name = entity.getCountry_name();
        if (country_name != null) {
            stmt.bindString(5, country_name);
        }
 
        String country_code = entity.getCountry_code();
        if (country_code != null) {
            stmt.bindString(6, country_code);
        }
        // Parameter n holds the column of ordinal n - 1, so latitude, ordinal 6, is bound at 7.
        stmt.bindDouble(7, entity.getLatitude());
        stmt.bindDouble(8, entity.getLongitude());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SearchAddressEntity entity) {
        // Same bindings as the DatabaseStatement overload. The two must change together.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getSearchAddressId());
 
        String address_name = entity.getAddress_name();
        if (address_name != null) {
            stmt.bindString(3, address_name);
        }
 
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(4, city);
        }
 
        String country_name = entity.getCountry_name();
        if (country_name != null) {
            stmt.bindString(5, country_name);
        }
 
        String country_code = entity.getCountry_code();
        if (country_code != null) {
            stmt.bindString(6, country_code);
        }
        stmt.bindDouble(7, entity.getLatitude());
        stmt.bindDouble(8, entity.getLongitude());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits at offset + 0, where offset is the cursor column at which this entity's
        // columns begin.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public SearchAddressEntity readEntity(Cursor cursor, int offset) {
        // Positions 1, 6 and 7 are read without a null check because their columns are NOT NULL.
        // The four text columns may be NULL and come back as null.
        SearchAddressEntity entity = new SearchAddressEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // searchAddressId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // address_name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // city
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // country_name
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // country_code
            cursor.getDouble(offset + 6), // latitude
            cursor.getDouble(offset + 7) // longitude
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, SearchAddressEntity entity, int offset) {
        // Overwrites every field of the given instance, reading the same positions as the
        // constructor-based read.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSearchAddressId(cursor.getLong(offset + 1));
        entity.setAddress_name(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCity(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCountry_name(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCountry_code(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLatitude(cursor.getDouble(offset + 6));
        entity.setLongitude(cursor.getDouble(offset + 7));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(SearchAddressEntity entity, long rowId) {
        // Stores the row id SQLite assigned, so the entity can be updated or deleted later.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(SearchAddressEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SearchAddressEntity entity) {
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "searchAddress_Results" to-many relationship. */
    public List<SearchAddressEntity> _querySearchAddress_Results(long searchAddressId) {
        // The lock keeps two threads from both building the shared query the first time it is
        // needed.
        synchronized (this) {
            if (searchAddress_ResultsQuery == null) {
                QueryBuilder<SearchAddressEntity> queryBuilder = queryBuilder();
                // The condition is compiled once, with its value left open as parameter 0. Each
                // call fills that value in.
                queryBuilder.where(Properties.SearchAddressId.eq(null));
                searchAddress_ResultsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own copy of the query, so setting the parameter
        // here does not change what another thread is running.
        Query<SearchAddressEntity> query = searchAddress_ResultsQuery.forCurrentThread();
        query.setParameter(0, searchAddressId);
        // Returns every matching row, or an empty list when the search has none. For
        // searchAddressId 3, that means all rows with SEARCH_ADDRESS_ID 3.
        return query.list();
    }

}
