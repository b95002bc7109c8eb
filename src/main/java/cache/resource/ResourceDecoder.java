/*
 * Decodes a source into a resource of a requested width and height; handles reports whether this
 * decoder accepts the source under the options.
 */
package cache.resource;

import E1.v_2;

import java.io.IOException;

public interface ResourceDecoder<T, Z> {
  boolean handles(T source, Options options) throws IOException;

  v_2<Z> decode(T source, int width, int height, Options options) throws IOException;
}
