package app.weather4;

import app.weather.utils.CoroutineScopes;
import T2.E_2;

import java.util.LinkedHashMap;

public final class DataManager2 {

    /**
     * A private monitor object that only getInstance synchronizes on.
     */
    public static final InstanceLock instanceLock = new InstanceLock();
    public static DataManager2 instance;

    public final t8.d_2 scope;
    public final x8.d_2 dispatcher;
    /**
     * LinkedHashMap, so both maps iterate in insertion order.
     */
    public final LinkedHashMap cache;
    public final LinkedHashMap pendingCache;

    public DataManager2() {
        this.scope = o8.E_2.a(CoroutineScopes.mainContext.plus(E_2.a()));
        this.dispatcher = x8.e_2.a();
        this.cache = new LinkedHashMap();
        this.pendingCache = new LinkedHashMap();
    }

    /**
     * Every call builds a new NotifyResultCoroutine for the address on the shared scope.
     */
    public static final void launchJob(DataManager2 manager, long addressId, boolean flag, String value) {
        NotifyResultCoroutine cor = new NotifyResultCoroutine(manager, addressId, flag, value, null);
        O3.k_2.d(manager.scope, null, null, cor, 3);
    }

    /**
     * The second read inside the lock stops two threads that both saw null from each creating an
     * instance.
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

    public static final class InstanceLock {
    }
}
