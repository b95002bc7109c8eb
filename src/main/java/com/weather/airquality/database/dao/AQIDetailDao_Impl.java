/*
 * Room data access for AQIDetail rows: the constructor builds one prepared statement per write
 * (insert, update, delete by entity, delete by id, delete all), and each write method runs its
 * statement inside a database transaction. Reads go through read, which fills one AQIDetail per
 * cursor row by column name. The one-shot reads use query, which owns and frees the statement,
 * while the LiveData reads keep their statement for reruns. COLUMNS, the placeholder positions in
 * the bind methods and the field names read back must stay in step, since all three describe the
 * same 39 columns.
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

import com.weather.airquality.models.aqi.detail.AQIDetail;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * AQIDetailDao on Room: the AQIDetail table keyed by id; an insert replaces the row with the same
 * key. The live queries are recomputed whenever the table changes.
 */
public final class AQIDetailDao_Impl implements AQIDetailDao {
    /**
     * Used by the insert query only; its order fixes the meaning of placeholders 1 to 39 in the
     * insert binding, so a column added here needs one more ? and one more bind at the same
     * position.
     */
    private static final String COLUMNS = "`id`,`mAqi`,`aqiCN`,`mCity`,`mDominentpol`,`mIdx`,`mCo`,`mHumidity`,`mNo2`,`mO3`,`mPressure`,`mPm25`,`mSo2`,`mTemp`,`mWind`,`mainAqiUs`,`mainAQiCn`,`location`,`mPm25Cn`,`concP25`,`mPm10`,`mPm10Cn`,`concPm10`,`mO32Cn`,`concO3`,`mNo2Cn`,`concNo2`,`mSo2Cn`,`concSo2`,`mCoCn`,`concCo`,`mTempMin`,`mWindDirection`,`timeString`,`name`,`rawCity`,`state`,`country`,`updatedTime`";

    /**
     * The one database that every statement below is compiled against and every transaction is
     * opened on.
     */
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<AQIDetail> __insertionAdapterOfAQIDetail;
    private final EntityDeletionOrUpdateAdapter<AQIDetail> __deletionAdapterOfAQIDetail;
    private final EntityDeletionOrUpdateAdapter<AQIDetail> __updateAdapterOfAQIDetail;
    /**
     * Each of the two SharedSQLiteStatement fields holds one compiled statement, lent out by
     * acquire and handed back by release, so repeated deletes reuse it.
     */
    private final SharedSQLiteStatement __preparedStmtOfDelete;
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public AQIDetailDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        // INSERT OR REPLACE: a row with the same id is removed and the new one written in full, so
        // fields left null in the new object do not keep their old values.
        this.__insertionAdapterOfAQIDetail = new EntityInsertionAdapter<AQIDetail>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `AQIDetail` (" + COLUMNS + ") VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, AQIDetail value) {
                // Placeholder numbers follow COLUMNS: 1 is id, 39 is updatedTime.
                GeoPlaceDao_Impl.bindString(stmt, 1, value.id);
                GeoPlaceDao_Impl.bindString(stmt, 2, value.mAqi);
                GeoPlaceDao_Impl.bindString(stmt, 3, value.aqiCN);
                GeoPlaceDao_Impl.bindString(stmt, 4, value.mCity);
                GeoPlaceDao_Impl.bindString(stmt, 5, value.mDominentpol);
                GeoPlaceDao_Impl.bindString(stmt, 6, value.mIdx);
                GeoPlaceDao_Impl.bindString(stmt, 7, value.mCo);
                GeoPlaceDao_Impl.bindString(stmt, 8, value.mHumidity);
                GeoPlaceDao_Impl.bindString(stmt, 9, value.mNo2);
                GeoPlaceDao_Impl.bindString(stmt, 10, value.mO3);
                GeoPlaceDao_Impl.bindString(stmt, 11, value.mPressure);
                GeoPlaceDao_Impl.bindString(stmt, 12, value.mPm25);
                GeoPlaceDao_Impl.bindString(stmt, 13, value.mSo2);
                GeoPlaceDao_Impl.bindString(stmt, 14, value.mTemp);
                GeoPlaceDao_Impl.bindString(stmt, 15, value.mWind);
                GeoPlaceDao_Impl.bindString(stmt, 16, value.mainAqiUs);
                GeoPlaceDao_Impl.bindString(stmt, 17, value.mainAQiCn);
                GeoPlaceDao_Impl.bindString(stmt, 18, value.location);
                GeoPlaceDao_Impl.bindString(stmt, 19, value.mPm25Cn);
                GeoPlaceDao_Impl.bindString(stmt, 20, value.concP25);
                GeoPlaceDao_Impl.bindString(stmt, 21, value.mPm10);
                GeoPlaceDao_Impl.bindString(stmt, 22, value.mPm10Cn);
                GeoPlaceDao_Impl.bindString(stmt, 23, value.concPm10);
                GeoPlaceDao_Impl.bindString(stmt, 24, value.mO32Cn);
                GeoPlaceDao_Impl.bindString(stmt, 25, value.concO3);
                GeoPlaceDao_Impl.bindString(stmt, 26, value.mNo2Cn);
                GeoPlaceDao_Impl.bindString(stmt, 27, value.concNo2);
                GeoPlaceDao_Impl.bindString(stmt, 28, value.mSo2Cn);
                GeoPlaceDao_Impl.bindString(stmt, 29, value.concSo2);
                GeoPlaceDao_Impl.bindString(stmt, 30, value.mCoCn);
                GeoPlaceDao_Impl.bindString(stmt, 31, value.concCo);
                GeoPlaceDao_Impl.bindString(stmt, 32, value.mTempMin);
                GeoPlaceDao_Impl.bindString(stmt, 33, value.mWindDirection);
                GeoPlaceDao_Impl.bindString(stmt, 34, value.timeString);
                GeoPlaceDao_Impl.bindString(stmt, 35, value.name);
                GeoPlaceDao_Impl.bindString(stmt, 36, value.rawCity);
                GeoPlaceDao_Impl.bindString(stmt, 37, value.state);
                GeoPlaceDao_Impl.bindString(stmt, 38, value.country);
                // updatedTime is a primitive and is bound as a long; every other column goes
                // through GeoPlaceDao_Impl.bindString.
                stmt.bindLong(39, value.updatedTime);
            }
        };
        // Only the id is bound, so the other fields of the object passed to delete(AQIDetail) play
        // no part in which row goes.
        this.__deletionAdapterOfAQIDetail = new EntityDeletionOrUpdateAdapter<AQIDetail>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `AQIDetail` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, AQIDetail value) {
                GeoPlaceDao_Impl.bindString(stmt, 1, value.id);
            }
        };
        this.__updateAdapterOfAQIDetail = new EntityDeletionOrUpdateAdapter<AQIDetail>(__db) {
            @Override
            public String createQuery() {
                // UPDATE OR ABORT: a constraint conflict stops this statement and undoes its
                // changes; a row whose id is absent is simply not touched.
                return "UPDATE OR ABORT `AQIDetail` SET `id` = ?,`mAqi` = ?,`aqiCN` = ?,`mCity` = ?,`mDominentpol` = ?,`mIdx` = ?,`mCo` = ?,`mHumidity` = ?,`mNo2` = ?,`mO3` = ?,`mPressure` = ?,`mPm25` = ?,`mSo2` = ?,`mTemp` = ?,`mWind` = ?,`mainAqiUs` = ?,`mainAQiCn` = ?,`location` = ?,`mPm25Cn` = ?,`concP25` = ?,`mPm10` = ?,`mPm10Cn` = ?,`concPm10` = ?,`mO32Cn` = ?,`concO3` = ?,`mNo2Cn` = ?,`concNo2` = ?,`mSo2Cn` = ?,`concSo2` = ?,`mCoCn` = ?,`concCo` = ?,`mTempMin` = ?,`mWindDirection` = ?,`timeString` = ?,`name` = ?,`rawCity` = ?,`state` = ?,`country` = ?,`updatedTime` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, AQIDetail value) {
                // Placeholders 1 to 39 set every column to the object's value, in the same order
                // as the insert.
                GeoPlaceDao_Impl.bindString(stmt, 1, value.id);
                GeoPlaceDao_Impl.bindString(stmt, 2, value.mAqi);
                GeoPlaceDao_Impl.bindString(stmt, 3, value.aqiCN);
                GeoPlaceDao_Impl.bindString(stmt, 4, value.mCity);
                GeoPlaceDao_Impl.bindString(stmt, 5, value.mDominentpol);
                GeoPlaceDao_Impl.bindString(stmt, 6, value.mIdx);
                GeoPlaceDao_Impl.bindString(stmt, 7, value.mCo);
                GeoPlaceDao_Impl.bindString(stmt, 8, value.mHumidity);
                GeoPlaceDao_Impl.bindString(stmt, 9, value.mNo2);
                GeoPlaceDao_Impl.bindString(stmt, 10, value.mO3);
                GeoPlaceDao_Impl.bindString(stmt, 11, value.mPressure);
                GeoPlaceDao_Impl.bindString(stmt, 12, value.mPm25);
                GeoPlaceDao_Impl.bindString(stmt, 13, value.mSo2);
                GeoPlaceDao_Impl.bindString(stmt, 14, value.mTemp);
                GeoPlaceDao_Impl.bindString(stmt, 15, value.mWind);
                GeoPlaceDao_Impl.bindString(stmt, 16, value.mainAqiUs);
                GeoPlaceDao_Impl.bindString(stmt, 17, value.mainAQiCn);
                GeoPlaceDao_Impl.bindString(stmt, 18, value.location);
                GeoPlaceDao_Impl.bindString(stmt, 19, value.mPm25Cn);
                GeoPlaceDao_Impl.bindString(stmt, 20, value.concP25);
                GeoPlaceDao_Impl.bindString(stmt, 21, value.mPm10);
                GeoPlaceDao_Impl.bindString(stmt, 22, value.mPm10Cn);
                GeoPlaceDao_Impl.bindString(stmt, 23, value.concPm10);
                GeoPlaceDao_Impl.bindString(stmt, 24, value.mO32Cn);
                GeoPlaceDao_Impl.bindString(stmt, 25, value.concO3);
                GeoPlaceDao_Impl.bindString(stmt, 26, value.mNo2Cn);
                GeoPlaceDao_Impl.bindString(stmt, 27, value.concNo2);
                GeoPlaceDao_Impl.bindString(stmt, 28, value.mSo2Cn);
                GeoPlaceDao_Impl.bindString(stmt, 29, value.concSo2);
                GeoPlaceDao_Impl.bindString(stmt, 30, value.mCoCn);
                GeoPlaceDao_Impl.bindString(stmt, 31, value.concCo);
                GeoPlaceDao_Impl.bindString(stmt, 32, value.mTempMin);
                GeoPlaceDao_Impl.bindString(stmt, 33, value.mWindDirection);
                GeoPlaceDao_Impl.bindString(stmt, 34, value.timeString);
                GeoPlaceDao_Impl.bindString(stmt, 35, value.name);
                GeoPlaceDao_Impl.bindString(stmt, 36, value.rawCity);
                GeoPlaceDao_Impl.bindString(stmt, 37, value.state);
                GeoPlaceDao_Impl.bindString(stmt, 38, value.country);
                stmt.bindLong(39, value.updatedTime);
                // Parameter 40 is the WHERE id; because it equals parameter 1, an update never
                // moves a row to another key.
                GeoPlaceDao_Impl.bindString(stmt, 40, value.id);
            }
        };
        this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Does the same deletion as the entity adapter but takes a bare id, so callers
                // need no AQIDetail object.
                return "DELETE FROM AQIDetail WHERE id = ?";
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM AQIDetail";
            }
        };
    }

    private static List<AQIDetail> read(Cursor cursor) {
        // The cursor's row count only sizes the list; the loop starts before the first row and
        // moveToNext stops after the last, so no rows give an empty list.
        List<AQIDetail> result = new ArrayList<>(cursor.getCount());
        while (cursor.moveToNext()) {
            // A new AQIDetail is built per row through its no-argument constructor and filled
            // field by field.
            AQIDetail item = new AQIDetail();
                // Each column is found by name for each row, so the result does not depend on the
                // column order of SELECT *, and a column missing from the table throws instead of
                // filling the wrong field.
                item.id = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "id"));
                item.mAqi = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "mAqi"));
                item.aqiCN = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "aqiCN"));
                item.mCity = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "mCity"));
                item.mDominentpol = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "mDominentpol"));
                item.mIdx = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "mIdx"));
                item.mCo = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "mCo"));
                item.mHumidity = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "mHumidity"));
                item.mNo2 = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "mNo2"));
                item.mO3 = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "mO3"));
                item.mPressure = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "mPressure"));
                item.mPm25 = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "mPm25"));
                item.mSo2 = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "mSo2"));
                item.mTemp = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "mTemp"));
                item.mWind = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "mWind"));
                item.mainAqiUs = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "mainAqiUs"));
                item.mainAQiCn = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "mainAQiCn"));
                item.location = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "location"));
                item.mPm25Cn = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "mPm25Cn"));
                item.concP25 = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "concP25"));
                item.mPm10 = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "mPm10"));
                item.mPm10Cn = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "mPm10Cn"));
                item.concPm10 = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "concPm10"));
                item.mO32Cn = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "mO32Cn"));
                item.concO3 = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "concO3"));
                item.mNo2Cn = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "mNo2Cn"));
                item.concNo2 = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "concNo2"));
                item.mSo2Cn = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "mSo2Cn"));
                item.concSo2 = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "concSo2"));
                item.mCoCn = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "mCoCn"));
                item.concCo = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "concCo"));
                item.mTempMin = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "mTempMin"));
                item.mWindDirection = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "mWindDirection"));
                item.timeString = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "timeString"));
                item.name = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "name"));
                item.rawCity = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "rawCity"));
                item.state = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "state"));
                item.country = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "country"));
                // updatedTime is read back with getLong, mirroring bindLong on write.
                item.updatedTime = cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, "updatedTime"));
            result.add(item);
        }
        return result;
    }

    private List<AQIDetail> query(RoomSQLiteQuery statement) {
        // Room's check that this blocking call is not made from inside a suspending transaction.
        __db.assertNotSuspendingTransaction();
        // The cursor is used as the database returns it, with no copy and no cancellation signal.
        Cursor cursor = DBUtil.query(__db, statement, false, null);
        try {
            // read fills the whole list before the finally block runs, so the cursor is never
            // closed while rows are being read.
            return read(cursor);
        } finally {
            cursor.close();
            statement.release();
        }
    }

    private static RoomSQLiteQuery byId(String idAqi) {
        // The caller becomes owner of the acquired statement and must see it released; query does
        // this for loadById, and finalize does it for loadByIdWithLive.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM AQIDetail WHERE id = ?", 1);
        GeoPlaceDao_Impl.bindArg(statement, 1, idAqi);
        return statement;
    }

    @Override
    public List<AQIDetail> loadAll() {
        // A statement with no arguments over the whole table; query releases it.
        return query(RoomSQLiteQuery.acquire("SELECT * FROM AQIDetail", 0));
    }

    @Override
    public LiveData<List<AQIDetail>> loadLiveAll() {
        // Acquired once and kept, because the callable below runs again whenever the AQIDetail
        // table changes; it does not go through query, which would release it after the first run.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM AQIDetail", 0);
        // Observes the AQIDetail table only and runs the query outside a transaction, which is
        // what the false argument selects.
        return __db.getInvalidationTracker().createLiveData(new String[]{"AQIDetail"}, false, new Callable<List<AQIDetail>>() {
            @Override
            public List<AQIDetail> call() {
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
    public AQIDetail loadById(String idAqi) {
        List<AQIDetail> result = query(byId(idAqi));
        // Rows are keyed by id, so at most one row matches; an unknown id gives null rather than
        // an exception.
        return result.isEmpty() ? null : result.get(0);
    }

    @Override
    public LiveData<AQIDetail> loadByIdWithLive(String idAqi) {
        final RoomSQLiteQuery statement = byId(idAqi);
        return __db.getInvalidationTracker().createLiveData(new String[]{"AQIDetail"}, false, new Callable<AQIDetail>() {
            @Override
            public AQIDetail call() {
                // Reruns use the same bound id, so this LiveData always follows the row chosen
                // when it was created.
                Cursor cursor = DBUtil.query(__db, statement, false, null);
                try {
                    List<AQIDetail> result = read(cursor);
                    // The LiveData carries null while no row has this id, and carries the row once
                    // an insert creates it.
                    return result.isEmpty() ? null : result.get(0);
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
    public void insert(AQIDetail aqiDetail) {
        __db.assertNotSuspendingTransaction();
        // Begin, mark successful, end in finally: if the insert throws, the transaction ends
        // unmarked and nothing is written.
        __db.beginTransaction();
        try {
            __insertionAdapterOfAQIDetail.insert(aqiDetail);
            __db.setTransactionSuccessful();
        } finally {
            // endTransaction runs on both paths and commits only when setTransactionSuccessful was
            // reached.
            __db.endTransaction();
        }
    }

    @Override
    public void update(AQIDetail aqiDetail) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handle reports how many rows changed, and that count is dropped, so updating an
            // absent id passes silently.
            __updateAdapterOfAQIDetail.handle(aqiDetail);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(AQIDetail aqiDetail) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Follows the same transaction pattern as insert and removes the row whose id matches
            // the given object.
            __deletionAdapterOfAQIDetail.handle(aqiDetail);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(String hId) {
        __db.assertNotSuspendingTransaction();
        // The shared statement is acquired and bound before the transaction starts and released
        // after it ends, in the finally block, so a failing delete still returns it for reuse.
        SupportSQLiteStatement stmt = __preparedStmtOfDelete.acquire();
        GeoPlaceDao_Impl.bindString(stmt, 1, hId);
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
            // There is no filter: every AQIDetail row is deleted in one statement, which commits
            // only when it finishes without an exception.
            stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAll.release(stmt);
        }
    }
}
