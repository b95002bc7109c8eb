/*
 * Gives Room read and write access to GeoPlace rows, which hold a location key and its coordinates
 * as text. Writes run each in their own transaction and commit only when the statement completes.
 * Lookups build a RoomSQLiteQuery, bind their arguments through bindArg and hand it to query,
 * which maps rows and releases the statement. The static bindString and bindArg helpers are also
 * used by AQIHistoricDao_Impl.
 */
package com.weather.airquality.database.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.weather.airquality.models.address_info.GeoPlace;

import java.util.ArrayList;
import java.util.List;

/**
 * GeoPlaceDao on Room: the GeoPlace table keyed by locationId; an insert replaces the row with the
 * same key.
 */
public final class GeoPlaceDao_Impl implements GeoPlaceDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<GeoPlace> __insertionAdapterOfGeoPlace;
    private final EntityDeletionOrUpdateAdapter<GeoPlace> __deletionAdapterOfGeoPlace;
    private final EntityDeletionOrUpdateAdapter<GeoPlace> __updateAdapterOfGeoPlace;
    private final SharedSQLiteStatement __preparedStmtOfDelete;

    public GeoPlaceDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        // The insert, delete and update adapters all bind the same three columns in the same order
        // as their SQL text.
        this.__insertionAdapterOfGeoPlace = new EntityInsertionAdapter<GeoPlace>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `GeoPlace` (`locationId`,`latitude`,`longitude`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, GeoPlace value) {
                bindString(stmt, 1, value.getLocationId());
                bindString(stmt, 2, value.getLatitude());
                bindString(stmt, 3, value.getLongitude());
            }
        };
        this.__deletionAdapterOfGeoPlace = new EntityDeletionOrUpdateAdapter<GeoPlace>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `GeoPlace` WHERE `locationId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, GeoPlace value) {
                bindString(stmt, 1, value.getLocationId());
            }
        };
        this.__updateAdapterOfGeoPlace = new EntityDeletionOrUpdateAdapter<GeoPlace>(__db) {
            @Override
            public String createQuery() {
                // OR ABORT fails on a constraint violation instead of replacing; an unknown
                // locationId updates nothing.
                return "UPDATE OR ABORT `GeoPlace` SET `locationId` = ?,`latitude` = ?,`longitude` = ? WHERE `locationId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, GeoPlace value) {
                bindString(stmt, 1, value.getLocationId());
                bindString(stmt, 2, value.getLatitude());
                bindString(stmt, 3, value.getLongitude());
                // Index 4 is the WHERE key, so the row is matched by the object's own locationId.
                bindString(stmt, 4, value.getLocationId());
            }
        };
        this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM GeoPlace WHERE locationId = ?";
            }
        };
    }

    /**
     * Routes null to bindNull rather than passing it to bindString, so nullable fields are stored
     * as SQL NULL.
     */
    static void bindString(SupportSQLiteStatement stmt, int index, String value) {
        if (value == null) {
            stmt.bindNull(index);
        } else {
            stmt.bindString(index, value);
        }
    }

    @Override
    public List<GeoPlace> loadAll() {
        return query(RoomSQLiteQuery.acquire("SELECT * FROM GeoPlace", 0));
    }

    @Override
    public GeoPlace loadByIdDetail(String hId) {
        // locationId is the key, so at most one row comes back; none gives null.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM GeoPlace WHERE locationId = ?", 1);
        bindArg(statement, 1, hId);
        List<GeoPlace> result = query(statement);
        return result.isEmpty() ? null : result.get(0);
    }

    @Override
    public GeoPlace loadLatLng(String lat, String lng) {
        // Matching compares the stored text exactly, so "10.5" does not match "10.50". When
        // several rows share the pair, the first returned wins; a null argument matches nothing.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM GeoPlace WHERE latitude = ? AND longitude = ?", 2);
        bindArg(statement, 1, lat);
        bindArg(statement, 2, lng);
        List<GeoPlace> result = query(statement);
        return result.isEmpty() ? null : result.get(0);
    }

    /**
     * The same null routing as bindString, applied to query arguments instead of write statements.
     */
    static void bindArg(RoomSQLiteQuery statement, int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }

    /**
     * Column indexes are resolved once before the loop; a missing column throws before any row is
     * read. The cursor and statement are always released in finally.
     */
    private List<GeoPlace> query(RoomSQLiteQuery statement) {
        __db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(__db, statement, false, null);
        try {
            int locationId = CursorUtil.getColumnIndexOrThrow(cursor, "locationId");
            int latitude = CursorUtil.getColumnIndexOrThrow(cursor, "latitude");
            int longitude = CursorUtil.getColumnIndexOrThrow(cursor, "longitude");
            List<GeoPlace> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                GeoPlace item = new GeoPlace();
                item.setLocationId(cursor.getString(locationId));
                item.setLatitude(cursor.getString(latitude));
                item.setLongitude(cursor.getString(longitude));
                result.add(item);
            }
            return result;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    @Override
    public void insert(GeoPlace geoPlace) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // A throw before setTransactionSuccessful leaves the transaction unmarked, so
            // endTransaction rolls it back.
            __insertionAdapterOfGeoPlace.insert(geoPlace);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void update(GeoPlace geoPlace) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __updateAdapterOfGeoPlace.handle(geoPlace);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(GeoPlace geoPlace) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __deletionAdapterOfGeoPlace.handle(geoPlace);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(String hId) {
        __db.assertNotSuspendingTransaction();
        // Bound before the transaction and released after it ends; a null id binds NULL and
        // deletes no row.
        SupportSQLiteStatement stmt = __preparedStmtOfDelete.acquire();
        bindString(stmt, 1, hId);
        __db.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDelete.release(stmt);
        }
    }
}
