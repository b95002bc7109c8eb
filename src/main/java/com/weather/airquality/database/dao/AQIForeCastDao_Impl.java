/*
 * Room data access for AQIForeCast rows, built like the AQIDetail access: prepared insert, update
 * and delete statements run inside transactions, and reads map cursor rows back through read.
 * Three list fields are not stored as columns of their own. AqiTypeConverters turns them into text
 * on every write and parses them back on every read, so a change to those converters changes what
 * existing rows decode to. loadById and the deletes address a row by its string id.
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
import com.weather.airquality.models.aqi.forecast.AQIForeCast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * AQIForeCastDao on Room: the AQIForeCast table keyed by id, its record lists stored as JSON text; an
 * insert replaces the row with the same key.
 */
public final class AQIForeCastDao_Impl implements AQIForeCastDao {
    /**
     * The database that all statements below are compiled against; the two SharedSQLiteStatement
     * fields are lent out and given back around each delete by id or full clear.
     */
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<AQIForeCast> __insertionAdapterOfAQIForeCast;
    private final EntityDeletionOrUpdateAdapter<AQIForeCast> __deletionAdapterOfAQIForeCast;
    private final EntityDeletionOrUpdateAdapter<AQIForeCast> __updateAdapterOfAQIForeCast;
    private final SharedSQLiteStatement __preparedStmtOfDelete;
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public AQIForeCastDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfAQIForeCast = new EntityInsertionAdapter<AQIForeCast>(__db) {
            @Override
            public String createQuery() {
                // The list columns come first in this order, and placeholders 1 to 6 must follow
                // it; a row with the same id is replaced in full.
                return "INSERT OR REPLACE INTO `AQIForeCast` (`forecastRecord`,`forecastDays`,`forecastDailyRecords`,`id`,`uTime`,`pday`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, AQIForeCast value) {
                // Each list is turned into text before binding, and the converter returns null for
                // a null list.
                GeoPlaceDao_Impl.bindString(stmt, 1, AqiTypeConverters.fromForecastRecords(value.getForecastRecord()));
                GeoPlaceDao_Impl.bindString(stmt, 2, AqiTypeConverters.fromForecastDays(value.getForecastDays()));
                // The daily records use the same record converter as forecastRecord, so both
                // columns hold the same JSON shape.
                GeoPlaceDao_Impl.bindString(stmt, 3, AqiTypeConverters.fromForecastRecords(value.getForecastDailyRecords()));
                GeoPlaceDao_Impl.bindString(stmt, 4, value.getId());
                stmt.bindLong(5, value.getuTime());
                stmt.bindLong(6, value.getPday());
            }
        };
        this.__deletionAdapterOfAQIForeCast = new EntityDeletionOrUpdateAdapter<AQIForeCast>(__db) {
            @Override
            public String createQuery() {
                // Only the id decides which row the entity deletion removes.
                return "DELETE FROM `AQIForeCast` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, AQIForeCast value) {
                GeoPlaceDao_Impl.bindString(stmt, 1, value.getId());
            }
        };
        this.__updateAdapterOfAQIForeCast = new EntityDeletionOrUpdateAdapter<AQIForeCast>(__db) {
            @Override
            public String createQuery() {
                // A conflict aborts just this statement; an id with no row changes nothing.
                return "UPDATE OR ABORT `AQIForeCast` SET `forecastRecord` = ?,`forecastDays` = ?,`forecastDailyRecords` = ?,`id` = ?,`uTime` = ?,`pday` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, AQIForeCast value) {
                GeoPlaceDao_Impl.bindString(stmt, 1, AqiTypeConverters.fromForecastRecords(value.getForecastRecord()));
                GeoPlaceDao_Impl.bindString(stmt, 2, AqiTypeConverters.fromForecastDays(value.getForecastDays()));
                GeoPlaceDao_Impl.bindString(stmt, 3, AqiTypeConverters.fromForecastRecords(value.getForecastDailyRecords()));
                GeoPlaceDao_Impl.bindString(stmt, 4, value.getId());
                stmt.bindLong(5, value.getuTime());
                stmt.bindLong(6, value.getPday());
                // Placeholder 7 is the WHERE id and equals placeholder 4, so the row keeps its
                // key.
                GeoPlaceDao_Impl.bindString(stmt, 7, value.getId());
            }
        };
        this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM AQIForeCast WHERE id = ?";
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM AQIForeCast";
            }
        };
    }

    private static List<AQIForeCast> read(Cursor cursor) {
        // An empty cursor gives an empty list, never null.
        List<AQIForeCast> result = new ArrayList<>(cursor.getCount());
        while (cursor.moveToNext()) {
            AQIForeCast item = new AQIForeCast();
            // Stored text is parsed back through the same converters used on write, so whatever
            // they wrote must parse here; the forecast-day column goes through
            // AQIForecastDayConverter rather than the shared Gson.
            item.setForecastRecord(AqiTypeConverters.toForecastRecords(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "forecastRecord"))));
            item.setForecastDays(AqiTypeConverters.toForecastDays(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "forecastDays"))));
            item.setForecastDailyRecords(AqiTypeConverters.toForecastRecords(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "forecastDailyRecords"))));
            item.setId(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "id")));
            item.setuTime(cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "uTime")));
            item.setPday(cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "pday")));
            result.add(item);
        }
        return result;
    }

    /**
     * Owns the statement it is given: it checks for a suspending transaction, runs the query
     * without copying the cursor, then closes the cursor and releases the statement even when read
     * throws.
     */
    private List<AQIForeCast> query(RoomSQLiteQuery statement) {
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
    public List<AQIForeCast> loadAll() {
        return query(RoomSQLiteQuery.acquire("SELECT * FROM AQIForeCast", 0));
    }

    @Override
    public LiveData<List<AQIForeCast>> loadLiveAll() {
        // Kept for the life of the LiveData, because the callable runs again whenever AQIForeCast
        // changes; only finalize releases it.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM AQIForeCast", 0);
        return __db.getInvalidationTracker().createLiveData(new String[]{"AQIForeCast"}, false, new Callable<List<AQIForeCast>>() {
            @Override
            public List<AQIForeCast> call() {
                Cursor cursor = DBUtil.query(__db, statement, false, null);
                try {
                    return read(cursor);
                } finally {
                    cursor.close();
                }
            }

            @Override
            protected void finalize() {
                statement.release();
            }
        });
    }

    @Override
    public AQIForeCast loadById(String idAqi) {
        // Acquired here and released inside query, so the bound id is used for exactly one run.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM AQIForeCast WHERE id = ?", 1);
        GeoPlaceDao_Impl.bindArg(statement, 1, idAqi);
        List<AQIForeCast> result = query(statement);
        // The id is the key, so at most one row matches; an unknown id gives null.
        return result.isEmpty() ? null : result.get(0);
    }

    @Override
    public void insert(AQIForeCast aQIForeCast) {
        __db.assertNotSuspendingTransaction();
        // If the insert throws, the transaction ends without being marked successful and nothing
        // is written.
        __db.beginTransaction();
        try {
            __insertionAdapterOfAQIForeCast.insert(aQIForeCast);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void update(AQIForeCast aQIForeCast) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The count of changed rows that handle returns is ignored.
            __updateAdapterOfAQIForeCast.handle(aQIForeCast);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(AQIForeCast aQIForeCast) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __deletionAdapterOfAQIForeCast.handle(aQIForeCast);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(String idAqi) {
        __db.assertNotSuspendingTransaction();
        // Bound before the transaction and released after endTransaction in the finally block, so
        // the shared statement returns to the pool even when the delete fails.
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
        SupportSQLiteStatement stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            // Clears the whole table inside one transaction.
            stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAll.release(stmt);
        }
    }
}
