/*
 * Stores values under long keys as weak references, so a value that nothing else holds can be
 * collected and then reads back as null, like a miss. Keys arrive as Object and are unboxed from
 * Long. get, put, remove, removeKeys, removeIfMatch and clear take the ReentrantLock themselves.
 * getReference, putReference and trim do not take it, and the public lock() and unlock() let a
 * caller hold that same lock around such calls.
 */
package app.cache;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Implements the raw MemoryCache, so every interface method takes and returns Object and casts
 * internally.
 */
public final class WeakMemoryCache<T> implements MemoryCache {
    public final W8.c_2<Reference<T>> map;
    public final ReentrantLock lock;

    public WeakMemoryCache() {
        // Backing map with a 16-slot table
        W8.c_2 longMap = new W8.c_2<>();
        longMap.b = 16;
        longMap.c = 21;
        longMap.a = new W8.c_2.a_2[16];
        this.map = longMap;
        this.lock = new ReentrantLock();
    }

    @Override
    public final Object get(Object key) {
        // A key that is not a Long throws ClassCastException, and a null key throws
        // NullPointerException when unboxed.
        return getValue(((Long) key).longValue());
    }

    @Override
    public final Object getReference(Object key) {
        // Reads the map without taking the lock, unlike getValue.
        Reference<T> reference = this.map.a(((Long) key).longValue());
        if (reference != null) {
            return reference.get();
        }
        return null;
    }

    @Override
    public final void lock() {
        this.lock.lock();
    }

    @Override
    public final void put(Object key, Object value) {
        putValue(((Long) key).longValue(), (T) value);
    }

    @Override
    public final void putReference(Object key, Object value) {
        // Wraps the value in a WeakReference without locking, so the map never keeps the value
        // alive by itself.
        this.map.b(((Long) key).longValue(), new WeakReference(value));
    }

    @Override
    public final void remove(Object key) {
        long longValue = ((Long) key).longValue();
        this.lock.lock();
        try {
            this.map.c(longValue);
        } finally {
            this.lock.unlock();
        }
    }

    @Override
    public final void trim(int i) {
        // Passes five thirds of i with integer division: i = 9 gives 15, and i = 10 gives 16.
        this.map.d((i * 5) / 3);
    }

    @Override
    public final void unlock() {
        this.lock.unlock();
    }

    @Override
    public final void clear() {
        ReentrantLock reentrantLock = this.lock;
        reentrantLock.lock();
        try {
            // Resets the map's d counter and nulls every table slot under the lock, leaving the
            // table array the same length.
            this.map.d = 0;
            Arrays.fill(this.map.a, null);
        } finally {
            reentrantLock.unlock();
        }
    }

    @Override
    public final boolean removeIfMatch(Object key, Object value) {
        long longValue = ((Long) key).longValue();
        ReentrantLock reentrantLock = this.lock;
        reentrantLock.lock();
        try {
            // Compares by identity, not equals, and a null value never matches, so a missing or
            // already collected entry returns false.
            if (getValue(longValue) == value && value != null) {
                // ReentrantLock allows this nested acquire by the same thread; each lock() is
                // paired with its own unlock().
                reentrantLock.lock();
                try {
                    this.map.c(longValue);
                    return true;
                } finally {
                    reentrantLock.unlock();
                }
            }
            return false;
        } finally {
            reentrantLock.unlock();
        }
    }

    @Override
    public final void removeKeys(ArrayList arrayList) {
        ReentrantLock reentrantLock = this.lock;
        reentrantLock.lock();
        try {
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                // Each list element must be a Long, or the cast throws partway through and the
                // remaining keys stay in the map.
                this.map.c(((Long) it.next()).longValue());
            }
        } finally {
            reentrantLock.unlock();
        }
    }

    public final T getValue(long key) {
        Reference<T> reference;
        ReentrantLock reentrantLock = this.lock;
        reentrantLock.lock();
        try {
            reference = this.map.a(key);
        } finally {
            reentrantLock.unlock();
        }
        // The referent is read after the lock is released, so it may be cleared by then and return
        // null.
        if (reference != null) {
            return reference.get();
        }
        return null;
    }

    public final void putValue(long key, T value) {
        ReentrantLock reentrantLock = this.lock;
        reentrantLock.lock();
        try {
            this.map.b(key, new WeakReference<>(value));
        } finally {
            reentrantLock.unlock();
        }
    }
}
