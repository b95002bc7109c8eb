/*
 * The four Object fields are read through casts, so each method works only on an instance built by
 * the matching constructor. The database constructor fills them with a Room database, an insert
 * adapter and two shared delete statements. The view constructor fills them with a LinearLayout, a
 * container and two text views. The DAO methods run their statements inside a transaction and
 * commit only when no exception occurs.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.work.impl.WorkDatabase_Impl;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.viewbinding.ViewBinding;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.model.WorkSpecDao;
import s1.WorkSpecDeleteAdapter;
import s1.WorkSpecDeleteAllAdapter;
import s1.WorkSpecInsertAdapter;

// Acts either as a DAO over the work database or as a view binding, depending on the constructor used.
public final class WorkDependencyDao implements ViewBinding, WorkSpecDao {
    @NonNull
    public final Object rootOrDatabase;

    @NonNull
    public final Object layoutOrInsertAdapter;

    @NonNull
    public final Object textOrDeleteStatement;

    @NonNull
    public final Object labelOrDeleteAllStatement;

    /**
     * Creates the three adapters once from the same database, so every later call reuses them.
     */
    public WorkDependencyDao(@NonNull WorkDatabase_Impl __db) {
        this.rootOrDatabase = __db;
        this.layoutOrInsertAdapter = new WorkSpecInsertAdapter(__db);
        this.textOrDeleteStatement = new WorkSpecDeleteAdapter(__db);
        this.labelOrDeleteAllStatement = new WorkSpecDeleteAllAdapter(__db);
    }

    @Override
    public void insert(WorkSpec workSpec) {
        RoomDatabase database = (WorkDatabase_Impl) rootOrDatabase;
        // Room's guard, run before any work, against calling this blocking method from inside a
        // suspending transaction.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        // The insert commits only if setTransactionSuccessful is reached. An exception from the
        // adapter skips that call, and endTransaction in finally then rolls the transaction back.
        try {
            ((WorkSpecInsertAdapter) layoutOrInsertAdapter).insert(workSpec);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @NonNull
    @Override
    public View getRoot() {
        // Valid only on an instance made with the view constructor; on a database-built instance
        // this cast throws ClassCastException.
        return (LinearLayout) rootOrDatabase;
    }

    @Override
    public void delete(String id) {
        RoomDatabase database = (WorkDatabase_Impl) rootOrDatabase;
        database.assertNotSuspendingTransaction();
        SharedSQLiteStatement _stmt = (WorkSpecDeleteAdapter) textOrDeleteStatement;
        // acquire hands out the shared compiled statement, and release in finally returns it, so
        // the release must run even when the update throws.
        SupportSQLiteStatement stmt = _stmt.acquire();
        // A null id is bound as SQL NULL instead of being passed to bindString.
        if (id == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, id);
        }
        database.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            _stmt.release(stmt);
        }
    }

    @Override
    public void deleteAll() {
        RoomDatabase database = (WorkDatabase_Impl) rootOrDatabase;
        database.assertNotSuspendingTransaction();
        SharedSQLiteStatement _stmt = (WorkSpecDeleteAllAdapter) labelOrDeleteAllStatement;
        SupportSQLiteStatement stmt = _stmt.acquire();
        database.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            _stmt.release(stmt);
        }
    }

    /**
     * The view constructor fills the fields with the root, container, title and message, in that
     * order; the DAO methods cannot be used on an instance built this way.
     */
    public WorkDependencyDao(@NonNull LinearLayout rootView, @NonNull LinearLayout container, @NonNull AppCompatTextView titleText, @NonNull TextView messageText) {
        this.rootOrDatabase = rootView;
        this.layoutOrInsertAdapter = container;
        this.textOrDeleteStatement = titleText;
        this.labelOrDeleteAllStatement = messageText;
    }
}
