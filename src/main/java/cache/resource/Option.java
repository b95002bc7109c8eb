/*
 * Named, typed option used as a key in an options map. Two options are equal when their string
 * keys match, whatever their default value or updater. Each carries a default value and an updater
 * that feeds the key bytes and a chosen value into a cache-key digest. Options made with of() use
 * EMPTY_UPDATER, which writes nothing, so they never change the digest.
 */
package cache.resource;

import android.text.TextUtils;

import java.security.MessageDigest;

public final class Option<T> {

  public static final CacheKeyUpdater<Object> EMPTY_UPDATER = new CacheKeyUpdater<Object>() {
    @Override
    public void update(byte[] keyBytes, Object value, MessageDigest messageDigest) {
      // Do nothing.
    }
  };

  public final T value;
  public final String key;
  public final CacheKeyUpdater<T> updater;
  /**
   * Filled lazily by Options.updateDiskCacheKey; volatile so a thread sees the array once another
   * has written it.
   */
  public volatile byte[] cachedKeyBytes;

  public static Option of(Object value, String key) {
    return new Option<>(key, value, EMPTY_UPDATER);
  }

  public Option(String key, T value, CacheKeyUpdater<T> updater) {
    // A null or empty key is rejected because equality and hashing rest entirely on the key.
    if (TextUtils.isEmpty(key)) {
      throw new IllegalArgumentException("Must not be null or empty");
    }
    this.key = key;
    this.value = value;
    this.updater = updater;
  }

  @SuppressWarnings("unchecked")
  @Override
  public boolean equals(Object o) {
    if (o instanceof Option) {
      Option<T> other = (Option) o;
      return key.equals(other.key);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return key.hashCode();
  }

  @Override
  public String toString() {
    return G.a_2.a(new StringBuilder("Option{key='"), key, "'}");
  }

  public interface CacheKeyUpdater<T> {
    void update(byte[] keyBytes, T value, MessageDigest messageDigest);
  }
}
