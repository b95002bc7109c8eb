/*
 * Process-wide holder of a coroutine scope on the IO context, reached through getInstance, that
 * starts a NotifyResultCoroutine for an address id. It also holds a mutex and two
 * insertion-ordered maps keyed by address id: one maps to sets of WeatherCallback and the other to
 * Job.
 */
package app.weather4;

import api.callback.WeatherCallback;
import app.weather.utils.CoroutineScopes;

import java.util.LinkedHashMap;
import java.util.Set;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.SupervisorKt;
import kotlinx.coroutines.sync.Mutex;
import kotlinx.coroutines.sync.MutexKt;

public final class DataManager2 {

    public static final InstanceLock instanceLock = new InstanceLock();
    public static DataManager2 instance;

    public final CoroutineScope scope;
    public final Mutex dispatcher;
    public final LinkedHashMap<Long, Set<WeatherCallback>> cache;
    public final LinkedHashMap<Long, Job> pendingCache;

    public DataManager2() {
        // SupervisorJob keeps one failed child coroutine from cancelling the scope or its other
        // jobs.
        this.scope = CoroutineScopeKt.CoroutineScope(CoroutineScopes.ioContext.plus(SupervisorKt.SupervisorJob(null)));
        // Mutex(false) starts unlocked.
        this.dispatcher = MutexKt.Mutex(false);
        this.cache = new LinkedHashMap<>();
        this.pendingCache = new LinkedHashMap<>();
    }

    public final void launchJob(long addressId, boolean flag, String value) {
        NotifyResultCoroutine cor = new NotifyResultCoroutine(this, addressId, flag, value);
        // CoroutineStart.DEFAULT schedules the coroutine at once on the scope's IO context. The
        // caller returns without waiting and gets no Job back.
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, cor);
    }

    /**
     * Creates the single instance lazily with double-checked locking on instanceLock. The
     * unsynchronized read skips the lock once the instance exists, and the second read inside the
     * lock stops two racing first callers from each building an instance.
     */
    public static final DataManager2 getInstance() {
        DataManager2.InstanceLock lock = DataManager2.instanceLock;
        DataManager2 instance = DataManager2.instance;
        if (instance == null) {
            synchronized (lock) {
                instance = DataManager2.instance;
                if (instance == null) {
                    instance = new DataManager2();
                    DataManager2.instance = instance;
                }
            }
        }
        return instance;
    }

    /**
     * Empty type whose static instance serves only as the monitor for getInstance.
     */
    public static final class InstanceLock {
    }
}
