/*
 * Map from options to chosen values that serves as a cache key. Equality and hash follow the map.
 * updateDiskCacheKey walks the entries in index order and lets each option's updater write its key
 * bytes and value into the digest.
 */
package cache.resource;

import java.security.MessageDigest;

public final class Options implements CacheKey {
  public final Y1.b_2<Option<?>, Object> values = new Y1.b_2<>();

  @SuppressWarnings("unchecked")
  @Override
  public void updateDiskCacheKey(MessageDigest messageDigest) {
    for (int i = 0; i < values.l; i++) {
      Option<?> key = values.g(i);
      Object value = values.k(i);
      Option.CacheKeyUpdater updater = key.updater;
      // The key bytes are computed once and cached on the option.
      if (key.cachedKeyBytes == null) {
        key.cachedKeyBytes = key.key.getBytes(CacheKey.CHARSET);
      }
      updater.update(key.cachedKeyBytes, value, messageDigest);
    }
  }

  @SuppressWarnings("unchecked")
  public <T> T get(Option<T> option) {
    // Falls back to the option's default only when the option is absent. Because containsKey is
    // checked rather than the value, an option explicitly set to null returns null.
    return values.containsKey(option) ? (T) values.get(option) : option.value;
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof Options) {
      Options other = (Options) o;
      return values.equals(other.values);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return values.hashCode();
  }

  @Override
  public String toString() {
    return "Options{" + "values=" + values + '}';
  }
}
