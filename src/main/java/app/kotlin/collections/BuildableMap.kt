/*
 * A read-only map that can also produce a result through build().
 */
package app.kotlin.collections

public interface BuildableMap<K, V> : Map<K, V>
{
	public fun build(): Any?
}
