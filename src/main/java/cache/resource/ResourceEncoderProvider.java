/*
 * Encoder for wrapped resources that also picks an encode strategy from the options.
 */
package cache.resource;

import E1.v_2;

public interface ResourceEncoderProvider<T> extends ResourceEncoder<v_2<T>> {

  EncodeStrategy getEncodeStrategy(Options options);
}
