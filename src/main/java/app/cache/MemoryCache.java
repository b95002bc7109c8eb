/*
 * A keyed cache offering plain and reference-based get and put, removal by key, list or value
 * match, trimming, and explicit locking.
 */
package app.cache;

import java.util.ArrayList;

public interface MemoryCache<K, T> {
    T get(K key);

    T getReference(K key);

    void lock();

    void put(K key, T value);

    void putReference(K key, T value);

    void remove(K key);

    void removeKeys(ArrayList keys);

    boolean removeIfMatch(K key, T value);

    void trim(int i);

    void unlock();

    void clear();
}
