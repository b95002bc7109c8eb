/*
 * Gives Room read and write access to stored AQIHistoric rows. Every write runs inside its own
 * transaction, which is committed only when the statement completes. Reads go through query, which
 * runs a RoomSQLiteQuery and turns the cursor into objects with read; loadLiveAll reruns the same
 * reading whenever the AQIHistoric table changes. The pollutant series crosses the database
 * boundary through AqiTypeConverters in both directions. The null-aware binding helpers are
 * borrowed from GeoPlaceDao_Impl.
 */
package com.weather.airquality.database.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.weather.airquality.database.AqiTypeConverters;
import com.weather.airquality.models.aqi.historic.AQIHistoric;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * AQIHistoricDao on Room: the AQIHistoric table keyed by id, its pollutant series stored as JSON
 * text; an insert replaces the row with the same key.
 */
public final class AQIHistoricDao_Impl implements AQIHistoricDao {
    private final RoomDatabase __db;
    /**
     * The adapters and shared statements are built once per DAO and reused by every call; a shared
     * statement must be released after each use so the next call can acquire it again.
     */
    private final EntityInsertionAdapter<AQIHistoric> __insertionAdapterOfAQIHistoric;
    private final EntityDeletionOrUpdateAdapter<AQIHistoric> __deletionAdapterOfAQIHistoric;
    private final EntityDeletionOrUpdateAdapter<AQIHistoric> __updateAdapterOfAQIHistoric;
    private final SharedSQLiteStatement __preparedStmtOfDelete;
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public AQIHistoricDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfAQIHistoric = new EntityInsertionAdapter<AQIHistoric>(__db) {
            @Override
            public String createQuery() {
                // The column order here must match the bind indexes 1 to 4 below; a row whose id
                // already exists is overwritten as a whole.
                return "INSERT OR REPLACE INTO `AQIHistoric` (`id`,`hitoric`,`uTime`,`hourOffset`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, AQIHistoric value) {
                GeoPlaceDao_Impl.bindString(stmt, 1, value.getId());
                // The series is turned into text before binding; if the converter yields null, the
                // column is stored as SQL NULL instead of failing.
                GeoPlaceDao_Impl.bindString(stmt, 2, AqiTypeConverters.fromHistoric(value.getHitoric()));
                stmt.bindLong(3, value.getuTime());
                stmt.bindLong(4, value.getHourOffset());
            }
        };
        this.__deletionAdapterOfAQIHistoric = new EntityDeletionOrUpdateAdapter<AQIHistoric>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `AQIHistoric` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, AQIHistoric value) {
                GeoPlaceDao_Impl.bindString(stmt, 1, value.getId());
            }
        };
        this.__updateAdapterOfAQIHistoric = new EntityDeletionOrUpdateAdapter<AQIHistoric>(__db) {
            @Override
            public String createQuery() {
                // OR ABORT makes a constraint violation fail the statement rather than replace
                // rows; an id that matches no row changes nothing and raises no error.
                return "UPDATE OR ABORT `AQIHistoric` SET `id` = ?,`hitoric` = ?,`uTime` = ?,`hourOffset` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, AQIHistoric value) {
                GeoPlaceDao_Impl.bindString(stmt, 1, value.getId());
                GeoPlaceDao_Impl.bindString(stmt, 2, AqiTypeConverters.fromHistoric(value.getHitoric()));
                stmt.bindLong(3, value.getuTime());
                stmt.bindLong(4, value.getHourOffset());
                // The fifth placeholder is the WHERE key, so the row is found by the object's own
                // id and that id is written back unchanged.
                GeoPlaceDao_Impl.bindString(stmt, 5, value.getId());
            }
        };
        this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Unlike the entity adapter, this deletes by a bare id, so callers need no
                // AQIHistoric instance.
                return "DELETE FROM AQIHistoric WHERE id = ?";
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM AQIHistoric";
            }
        };
    }

    /**
     * Column indexes are looked up by name for every row, so the SELECT may return its columns in
     * any order; a missing column throws. An empty cursor yields an empty list.
     */
    private static List<AQIHistoric> read(Cursor cursor) {
        List<AQIHistoric> result = new ArrayList<>(cursor.getCount());
        while (cursor.moveToNext()) {
            AQIHistoric item = new AQIHistoric();
            item.setId(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "id")));
            // The stored text is converted back into the pollutant series, mirroring fromHistoric
            // on write.
            item.setHitoric(AqiTypeConverters.toHistoric(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "hitoric"))));
            item.setuTime(cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, "uTime")));
            item.setHourOffset(cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, "hourOffset")));
            result.add(item);
        }
        return result;
    }

    /**
     * The cursor is closed and the query released in finally, even when reading throws, so each
     * statement passed in is good for one use only.
     */
    private List<AQIHistoric> query(RoomSQLiteQuery statement) {
        __db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(__db, statement, false, null);
        try {
            return read(cursor);
        } finally {
            cursor.close();
            statement.release();
        }
    }

    @Override
    public List<AQIHistoric> loadAll() {
        return query(RoomSQLiteQuery.acquire("SELECT * FROM AQIHistoric", 0));
    }

    @Override
    public LiveData<List<AQIHistoric>> loadLiveAll() {
        // The statement outlives each run because the LiveData reruns it on every invalidation of
        // AQIHistoric, so it cannot be released after a single read.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM AQIHistoric", 0);
        return __db.getInvalidationTracker().createLiveData(new String[]{"AQIHistoric"}, false, new Callable<List<AQIHistoric>>() {
            @Override
            public List<AQIHistoric> call() {
                Cursor cursor = DBUtil.query(__db, statement, false, null);
                try {
                    return read(cursor);
                } finally {
                    cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The query is released only when the callable is collected, since it is reused
                // until then.
                statement.release();
            }
        });
    }

    @Override
    public AQIHistoric loadById(String idAqi) {
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM AQIHistoric WHERE id = ?", 1);
        GeoPlaceDao_Impl.bindArg(statement, 1, idAqi);
        List<AQIHistoric> result = query(statement);
        // The id is the key, so at most one row matches; an unknown id gives null.
        return result.isEmpty() ? null : result.get(0);
    }

    @Override
    public void insert(AQIHistoric aQIHistoric) {
        // If the insert throws, setTransactionSuccessful is never reached and endTransaction rolls
        // the write back.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfAQIHistoric.insert(aQIHistoric);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void update(AQIHistoric aQIHistoric) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __updateAdapterOfAQIHistoric.handle(aQIHistoric);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(AQIHistoric aQIHistoric) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __deletionAdapterOfAQIHistoric.handle(aQIHistoric);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(String idAqi) {
        __db.assertNotSuspendingTransaction();
        // The statement is bound before the transaction begins and released after it ends. A null
        // id binds NULL, and "id = NULL" matches no row in SQL.
        SupportSQLiteStatement stmt = __preparedStmtOfDelete.acquire();
        GeoPlaceDao_Impl.bindString(stmt, 1, idAqi);
        __db.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDelete.release(stmt);
        }
    }

    @Override
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        // The same pattern as delete(String), with no arguments; every row in the table is removed
        // in one statement.
        SupportSQLiteStatement stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAll.release(stmt);
        }
    }
}
