/*
 * Runs a built SQL string with string parameters on the thread that created the instance. build
 * turns values into strings and gets its instance from a QueryFactory, whose ThreadLocalQueryCache
 * keeps one weakly held query per thread. forCurrentThread returns this instance with parameters
 * reset to the factory defaults when called on the owner thread, and otherwise asks the factory
 * for that thread's instance. list, unique and setParameter throw DaoException on any other
 * thread.
 */
package db.query;

import android.database.Cursor;

import java.util.List;

/*This query cannot concurrently, only the same thread*/
public final class ParameterizedQuery<T> extends PagedQuery<T> {

    public final QueryFactory<T> template;

    public ParameterizedQuery(QueryFactory<T> queryTemplate, org.greenrobot.greendao.AbstractDao<T, ?> dao,
                              String sql, String[] initialValues, int limit, int offset) {
        super(dao, sql, initialValues, limit, offset);
        template = queryTemplate;
    }

    public static ParameterizedQuery build(org.greenrobot.greendao.AbstractDao dao, String sql, Object[] initialValues) {
        // Each value becomes its toString form and null stays null, e.g. {5L, null, "x"} becomes
        // {"5", null, "x"}.
        String[] stringValues = new String[initialValues.length];
        for (int i = 0; i < stringValues.length; i++) {
            Object value = initialValues[i];
            if (value != null) {
                stringValues[i] = value.toString();
            } else {
                stringValues[i] = null;
            }
        }
        // The factory clones or copies its defaults into the query it returns, so later parameter
        // changes on that query leave the factory's array untouched.
        return (ParameterizedQuery) new QueryFactory<>(dao, sql, stringValues).forCurrentThread();
    }

    public final List<T> list() {
        if (Thread.currentThread() != ownerThread) {
            throw new org.greenrobot.greendao.DaoException("Method may be called only in owner thread, use forCurrentThread to get an instance for this thread");
        }
        // The cursor is handed straight to the loader, which reads every row into entities and
        // closes it, so no cursor escapes to the caller.
        Cursor cursor = dao.getDatabase().d(sql, parameters);
        return ((org.greenrobot.greendao.AbstractDao) statement.target).loadAllAndCloseCursor(cursor);
    }

    public final T unique() {
        if (Thread.currentThread() != ownerThread) {
            throw new org.greenrobot.greendao.DaoException("Method may be called only in owner thread, use forCurrentThread to get an instance for this thread");
        }
        Cursor cursor = dao.getDatabase().d(sql, parameters);
        // greenDAO's unique loader returns null when no row matches and closes the cursor either
        // way.
        return (T) ((org.greenrobot.greendao.AbstractDao) statement.target).loadUniqueAndCloseCursor(cursor);
    }

    public final ParameterizedQuery<T> forCurrentThread() {
        QueryFactory<T> template = this.template;
        // On the owner thread this instance is reused: the defaults overwrite the current
        // parameters, undoing any setParameter call, e.g. defaults {"1"} put "1" back into
        // parameters[0].
        if (Thread.currentThread() == ownerThread) {
            String[] defaultParameters = template.defaultParameters;
            System.arraycopy(defaultParameters, 0, parameters, 0, defaultParameters.length);
            return this;
        }
        // Any other thread gets its own instance from the factory's per-thread cache.
        return (ParameterizedQuery<T>) template.forCurrentThread();
    }

    public final void setParameter(final Long parameter) {
        if (limit == 0 || offset == 0) {
            throw new IllegalArgumentException("Illegal parameter index: 0");
        }
        if (Thread.currentThread() != ownerThread) {
            throw new org.greenrobot.greendao.DaoException("Method may be called only in owner thread, use forCurrentThread to get an instance for this thread");
        }
        // Only the first parameter slot is set, as the Long's decimal string; a null Long throws
        // NullPointerException.
        this.parameters[0] = parameter.toString();
    }

    public ParameterizedQuery() {
        super(null, null, null, 0, 0);
        throw null;
    }

    public static final class QueryFactory<T2> extends ThreadLocalQueryCache<T2, ParameterizedQuery<T2>> {
        public final int limit;
        public final int offset;

        public QueryFactory(org.greenrobot.greendao.AbstractDao<T2, ?> queryDao, String sql, String[] parameters) {
            super(queryDao, sql, parameters);
            // Queries made by a factory get -1 for both limit and offset.
            int offset = this.offset = -1;
            this.limit = offset;
        }

    }
}
