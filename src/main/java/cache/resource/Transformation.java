/*
 * Maps a resource to another for a target width and height, and as a cache key can feed digests.
 */
package cache.resource;

import E1.v_2;

import android.content.Context;

public interface Transformation<T> extends CacheKey {
  v_2<T> transform(Context context, v_2<T> resource, int outWidth, int outHeight);
}
