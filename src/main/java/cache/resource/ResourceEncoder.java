/*
 * Writes data to a file under the given options and reports a boolean result.
 */
package cache.resource;

import java.io.File;

public interface ResourceEncoder<T> {
  boolean encode(T data, File file, Options options);
}
