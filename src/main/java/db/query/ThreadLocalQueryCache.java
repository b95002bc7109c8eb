/*
 * Keeps at most one query per thread, keyed by thread id and held through a WeakReference so a
 * query nobody uses can be collected. forCurrentThread returns the live entry with its parameters
 * reset to the defaults, or prunes cleared entries and creates a new ParameterizedQuery, a step
 * that requires this object to be a QueryFactory. Every access to the map is synchronized on the
 * map itself.
 */
package db.query;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public abstract class ThreadLocalQueryCache<T, Q extends QueryBase<T>> {
    public final org.greenrobot.greendao.AbstractDao<T, ?> dao;
    public final String sql;
    public final String[] defaultParameters;
    public final HashMap threadCache;

    public ThreadLocalQueryCache(org.greenrobot.greendao.AbstractDao<T, ?> dao, String sql, String[] constantParameters) {
        this.dao = dao;
        this.sql = sql;
        this.defaultParameters = constantParameters;
        //cached per thread
        threadCache = new HashMap();
    }

    public final Q forCurrentThread() {
        long currentThreadId = Thread.currentThread().getId();

        Q query;
        synchronized (threadCache) {
            Reference weakRef = (WeakReference) threadCache.get(currentThreadId);
            query = weakRef == null ? null : (Q) weakRef.get();
            if (query == null) {
                // Pruning runs only on a miss, removing every entry whose query has already been
                // collected.
                cleanUpCache();
                // builds a fresh query for this thread from the factory's template
                ParameterizedQuery.QueryFactory factory = (ParameterizedQuery.QueryFactory) this;
                // The defaults are cloned so each thread's query can change its own parameters
                // without touching other threads or the template.
                String[] parameters = factory.defaultParameters.clone();
                query = (Q) new ParameterizedQuery(factory, factory.dao, factory.sql, parameters, factory.limit, factory.offset);
                threadCache.put(currentThreadId, new WeakReference(query));
            } else {
                // A reused query gets the defaults copied over its first entries, discarding
                // values set by an earlier caller on this thread.
                System.arraycopy(defaultParameters, 0, query.parameters, 0, defaultParameters.length);
            }
        }
        return query;
    }

    public final void cleanUpCache() {
        // Locking again is fine when called from forCurrentThread, because Java monitors are
        // reentrant.
        synchronized (threadCache) {
            Iterator it = this.threadCache.entrySet().iterator();
            while (it.hasNext()) {
                if (((WeakReference) ((Map.Entry) it.next()).getValue()).get() == null) {
                    it.remove();
                }
            }
        }
    }
}
