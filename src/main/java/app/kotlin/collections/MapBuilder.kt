/*
 * Builds read-only maps from pairs and picks the form by size. Zero entries give the shared
 * EmptyMap and one entry gives an immutable singleton map. More entries give an insertion-ordered
 * LinkedHashMap sized by MapsBase.mapCapacity.
 */
package app.kotlin.collections

import java.util.Collections

object MapBuilder : MapsBase()
{

	@Suppress("UNCHECKED_CAST")
	@JvmStatic
	fun <K, V> emptyMap(): Map<K, V>
	{
		// The same EmptyMap object is returned for every K and V.
		return EmptyMap as Map<K, V>
	}

	@JvmStatic
	fun <K, V> putAll(map: HashMap<in K, in V>, pairs: Array<out Pair<K, V>>)
	{
		for (pair in pairs)
		{
			// Later pairs overwrite earlier ones with the same key, e.g. ("a",1),("a",2) leaves
			// a=2.
			map.put(pair.first, pair.second)
		}
	}

	@JvmStatic
	fun <K, V> linkedMapOf(vararg pairs: Pair<K, V>): LinkedHashMap<K, V>
	{
		var capacity: Int = MapsBase.mapCapacity(pairs.size)
		val linkedMapOf = LinkedHashMap<K, V>(capacity)
		putAll(linkedMapOf, pairs)
		return linkedMapOf
	}

	@JvmStatic
	fun <K, V> mapOf(vararg pairs: Pair<K, V>): Map<K, V>
	{
		// Unlike toMap, mapOf has no singleton case, so a single pair still yields a
		// LinkedHashMap.
		if (pairs.size > 0)
		{
			var capacity: Int = MapsBase.mapCapacity(pairs.size)
			val linkedMapOf = LinkedHashMap<K, V>(capacity)
			putAll(linkedMapOf, pairs)
			return linkedMapOf
		} else
		{
			return emptyMap()
		}
	}

	@JvmStatic
	fun <K, V> toMap(pairs: ArrayList<Pair<K, V>>): Map<K, V>
	{
		var size: Int = pairs.size
		if (size != 0)
		{
			if (size != 1)
			{
				var capacity: Int = MapsBase.mapCapacity(pairs.size)
				val linkedMapOf = LinkedHashMap<K, V>(capacity)
				for (pair in pairs)
				{
					linkedMapOf.put(pair.first, pair.second)
				}
				return linkedMapOf
			} else
			{
				val pair = pairs.get(0)
				// One pair becomes an immutable singleton map rather than a LinkedHashMap.
				return Collections.singletonMap(pair.first, pair.second)
			}
		} else
		{
			return emptyMap()
		}
	}

	@JvmStatic
	fun <K, V> toReadOnlyMap(map: LinkedHashMap<K, V>): Map<K, V>
	{
		var size: Int = map.size
		if (size != 0)
		{
			if (size != 1)
			{
				// Two or more entries are copied into a new LinkedHashMap, so later changes to the
				// argument are not seen.
				return toMutableMap(map)
			} else
			{
				val next = map.entries.iterator().next()
				return Collections.singletonMap(next.key, next.value)
			}
		} else
		{
			return emptyMap()
		}
	}

	@JvmStatic
	fun <K, V> toMutableMap(map: Map<out K, V>): LinkedHashMap<K, V>
	{
		return LinkedHashMap<K, V>(map)
	}
}
