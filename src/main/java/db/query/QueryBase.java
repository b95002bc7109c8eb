/*
 * Shared query state: the DAO, the SQL, the parameter array exactly as passed in rather than a
 * copy, and an EventsProvider built from the DAO. The thread that runs the constructor becomes
 * ownerThread, which subclasses compare against before executing.
 */
package db.query;

import transport.EventsProvider;

public abstract class QueryBase<T> {
    public final org.greenrobot.greendao.AbstractDao<T, ?> dao;
    public final String[] parameters;
    public final EventsProvider statement;
    public final String sql;
    public final Thread ownerThread;

    public QueryBase(org.greenrobot.greendao.AbstractDao<T, ?> dao, String sql, String[] initialValues) {
        this.dao = dao;
        this.statement = new EventsProvider(dao);
        this.sql = sql;
        this.parameters = initialValues;

        this.ownerThread = Thread.currentThread();
    }
}
