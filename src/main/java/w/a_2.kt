/*
 * Extends h_2 with the MutableMap views for keys, values and entries. Each view is made on first
 * access, cached in n, o or m, and returned again on later calls. Every view is an inner class
 * that reads and changes the outer map only through members inherited from h_2 (l, g, k, e, a, i,
 * j, b), and l is what every view reports as its size. Iterators walk by index: they capture l
 * when created, and removing through them calls i on the current index and then steps the cursor
 * back.
 */
package w

/**
 * Map based on [h_2] that also offers key, value and entry views of its contents.
 */
open class a_2<K, V> : h_2<K, V>, MutableMap<K, V> {
  constructor() : super()

  constructor(capacity: Int) : super(capacity)

  constructor(map: h_2<K, V>) : super(map)

  /**
   * True when every key is found through super.containsKey; it stops at the first miss and returns
   * true for an empty collection.
   */
  fun l(elements: Collection<K>): Boolean {
    for (key in elements) {
      if (!super.containsKey(key)) return false
    }
    return true
  }

  /**
   * Removes each key through super.remove and reports a change by comparing l before and after, so
   * absent or repeated keys alone give false.
   */
  fun m(elements: Collection<K>): Boolean {
    val oldSize = l
    for (key in elements) super.remove(key)
    return oldSize != l
  }

  /**
   * Every call returns the same view object; entries and values follow this pattern with m and o.
   */
  override val keys: MutableSet<K>
    get() {
      val lastKeySet = n
      return if (lastKeySet == null) {
        val newKeySet = c_2()
        n = newKeySet
        newKeySet
      } else {
        lastKeySet
      }
    }

  override val entries: MutableSet<MutableMap.MutableEntry<K, V>>
    get() {
      val lastEntrySet = m
      return if (lastEntrySet == null) {
        val newEntrySet = a_3()
        m = newEntrySet
        newEntrySet
      } else {
        lastEntrySet
      }
    }

  override val values: MutableCollection<V>
    get() {
      val lastValues = o
      return if (lastValues == null) {
        val newValues = e_2()
        o = newValues
        newValues
      } else {
        lastValues
      }
    }

  //----- Entity classes for Collection Views
  // These classes wrap the underlying map for collection view calls.
  @JvmField
  var m: a_3? = null
  @JvmField
  var n: c_2? = null
  @JvmField
  var o: e_2? = null

  /**
   * Entry set; its entries come from a [d_2] iterator and stay valid only until it moves on.
   */
  inner class a_3 : java.util.AbstractSet<MutableMap.MutableEntry<K, V>>() {
    override val size: Int
      get() = this@a_2.l

    override fun iterator(): MutableIterator<MutableMap.MutableEntry<K, V>> = d_2()
  }

  /**
   * Key view acting directly on the outer map: contains, remove and clear read or change the map
   * itself, while add and addAll always throw UnsupportedOperationException.
   */
  inner class c_2 : MutableSet<K> {

    override val size: Int
      get() = this@a_2.l

    override fun add(element: K): Boolean {
      throw UnsupportedOperationException()
    }

    override fun addAll(elements: Collection<K>): Boolean {
      throw UnsupportedOperationException()
    }

    override fun clear() = this@a_2.clear()

    override fun iterator(): MutableIterator<K> = b_2()

    override fun contains(element: K): Boolean = this@a_2.containsKey(element)

    override fun containsAll(elements: Collection<K>): Boolean {
      return this@a_2.l(elements)
    }

    /**
     * Any Set with the same size whose elements are all keys here counts as equal; a
     * NullPointerException or ClassCastException raised by that check makes the result false.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other is Set<*>) {
        try {
          @Suppress("UNCHECKED_CAST")
          if (size == other.size && containsAll(other as Collection<K>)) return true
        } catch (e: NullPointerException) {
        } catch (e: ClassCastException) {
        }
      }
      return false
    }

    /**
     * @return the sum of the hash codes of the keys in the underlying map.
     */
    override fun hashCode(): Int {
      val map = this@a_2
      var result = 0
      // Walks from l - 1 down to 0, counting a null as 0; the Int sum wraps on overflow.
      var i = map.l - 1
      while (i >= 0) {
        val mapValue = map.g(i)
        result += mapValue?.hashCode() ?: 0
        i--
      }
      return result
    }

    override fun isEmpty(): Boolean {
      return this@a_2.isEmpty()
    }

    override fun remove(element: K): Boolean {
      val map = this@a_2
      // e gives a negative index when the element is not found, and then nothing is removed.
      val index = map.e(element)
      if (index >= 0) {
        map.i(index)
        return true
      } else {
        return false
      }
    }

    override fun removeAll(elements: Collection<K>): Boolean {
      return this@a_2.m(elements)
    }

    override fun retainAll(elements: Collection<K>): Boolean {
      val map = this@a_2
      val oldSize = map.l
      // Walks the indices from highest to lowest and calls i wherever g's value is not in
      // elements; the result is true only when l changed.
      for (i in oldSize - 1 downTo 0) {
        val key = map.g(i)
        if (!elements.contains(key)) map.i(i)
      }
      return oldSize != map.l
    }

    fun toArray(): Array<Any?> {
      val map = this@a_2
      val result = arrayOfNulls<Any>(map.l)
      for (i in result.indices) {
        result[i] = map.g(i)
      }
      return result
    }

    /**
     * If array is shorter than l, a new array of the same component type is made; otherwise array
     * is reused and, when it has spare room, the slot right after the copied ones is set to null.
     * With length 5 and l of 3, slots 0 to 2 are filled, 3 is nulled and 4 is left as it was.
     */
    fun <T> toArray(array: Array<T>): Array<T> {
      val map = this@a_2
      val size = map.l
      @Suppress("UNCHECKED_CAST")
      val result = if (array.size < size) {
        java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<T>
      } else {
        array
      }
      for (i in 0 until size) {
        @Suppress("UNCHECKED_CAST")
        result[i] = map.g(i) as T
      }
      if (result.size > size) {
        @Suppress("UNCHECKED_CAST")
        result[size] = null as T
      }
      return result
    }
  }

  /**
   * Key iterator: w.d_2 receives l at construction, and its a and b hooks go to the map's g and i
   * for the given index.
   */
  inner class b_2 : w.d_2<K>(this@a_2.l) {
    override fun a(index: Int): K {
      return this@a_2.g(index)
    }

    override fun b(index: Int) {
      this@a_2.i(index)
    }

  }

  /**
   * Value view; adding is not supported.
   */
  inner class e_2 : MutableCollection<V> {

    override val size: Int
      get() = this@a_2.l

    override fun add(element: V): Boolean {
      throw UnsupportedOperationException()
    }

    override fun addAll(elements: Collection<V>): Boolean {
      throw UnsupportedOperationException()
    }

    override fun clear() = this@a_2.clear()

    override fun contains(element: V): Boolean {
      // a returns a negative index for an absent value, and contains is false then.
      return this@a_2.a(element) >= 0
    }

    override fun containsAll(elements: Collection<V>): Boolean {
      // Stops at the first value that is not contained; an empty collection gives true.
      return elements.find { !contains(it) } == null
    }

    override fun isEmpty(): Boolean {
      return this@a_2.isEmpty()
    }

    override fun iterator(): MutableIterator<V> = f_2()

    override fun remove(element: V): Boolean {
      val map = this@a_2
      val index = map.a(element)
      if (index >= 0) {
        map.i(index)
        return true
      } else {
        return false
      }
    }

    override fun removeAll(elements: Collection<V>): Boolean {
      val map = this@a_2
      var oldSize = map.l
      var result = false
      var i = 0
      // After a match, i and oldSize are both lowered, so with i++ the same index is checked again
      // against a shorter bound. With oldSize 3 and a match at 1, i becomes 0 and then 1 again,
      // and oldSize becomes 2.
      while (i < oldSize) {
        if (elements.contains(map.k(i))) {
          map.i(i--)
          oldSize--
          result = true
        }
        i++
      }
      return result
    }

    override fun retainAll(elements: Collection<V>): Boolean {
      val map = this@a_2
      var oldSize = map.l
      var result = false
      var i = 0
      // Same stepping as removeAll, but it removes where the value is not in elements; the result
      // is true if anything was removed.
      while (i < oldSize) {
        if (!elements.contains(map.k(i))) {
          map.i(i--)
          oldSize--
          result = true
        }
        i++
      }
      return result
    }

    fun toArray(): Array<Any?> {
      val map = this@a_2
      val result = arrayOfNulls<Any>(map.l)
      for (i in result.indices) {
        result[i] = map.k(i)
      }
      return result
    }

    fun <T> toArray(array: Array<T>): Array<T> {
      val map = this@a_2
      val size = map.l
      @Suppress("UNCHECKED_CAST")
      val result = if (array.size < size) {
        java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<T>
      } else {
        array
      }
      for (i in 0 until size) {
        @Suppress("UNCHECKED_CAST")
        result[i] = map.k(i) as T
      }
      if (result.size > size) {
        @Suppress("UNCHECKED_CAST")
        result[size] = null as T
      }
      return result
    }
  }

  /**
   * Value iterator: like b_2, except that a reads through k instead of g.
   */
  inner class f_2 : w.d_2<V>(this@a_2.l)  {
    override fun a(index: Int): V {
      return this@a_2.k(index)
    }

    override fun b(index: Int) {
      this@a_2.i(index)
    }

  }

  override fun putAll(map: Map<out K, V>) {
    // b is called once with l plus the incoming size before any put, so keys already present are
    // counted twice in that sum.
    val expectedSize = l + map.size
    b(expectedSize)
    for (entry in map.entries) put(entry.key, entry.value)
  }

  /**
   * Iterator that returns itself as the current entry.
   */
  inner class d_2 : MutableIterator<MutableMap.MutableEntry<K, V>>, MutableMap.MutableEntry<K, V> {
    /**
     * True only between a next and the following remove; key, value, setValue, equals and hashCode
     * throw IllegalStateException while it is false.
     */
    @JvmField
    var l: Boolean = false
    /**
     * Last index to visit, taken from l when the iterator is made and lowered only by remove, so
     * entries added during iteration are not reached.
     */
    @JvmField
    var j: Int = this@a_2.l - 1
    /**
     * Current index, -1 before the first next.
     */
    @JvmField
    var k: Int = -1

    override fun hasNext(): Boolean {
      return k < j
    }

    override fun next(): MutableMap.MutableEntry<K, V> {
      if (!hasNext()) throw NoSuchElementException()
      // Every next returns this same object, with l set so the accessors work for index k.
      k++
      l = true
      return this
    }

    override fun remove() {
      if (!l) throw IllegalStateException()
      // Stepping k and j back makes the next call to next land on the same index again, and
      // clearing l makes a second remove throw.
      this@a_2.i(k)
      k--
      j--
      l = false
    }

    override val key: K
      get() {
        if (!l) throw IllegalStateException("This container does not support" +
            " retaining Map.Entry objects")
        return this@a_2.g(k)
    }

    override val value: V
      get() {
        if (!l) throw IllegalStateException("This container does not support" +
            " retaining Map.Entry objects")
        return this@a_2.k(k)
    }

    override fun setValue(newValue: V): V {
      if (!l) throw IllegalStateException("This container does not support" +
          " retaining Map.Entry objects")
      // Returns whatever j gives back for the current index.
      return this@a_2.j(k, newValue)
    }

    override fun equals(other: Any?): Boolean {
      if (!l) throw IllegalStateException("This container does not support" +
          " retaining Map.Entry objects")
      if (other !is Map.Entry<*, *>) return false
      // Kotlin == here compares null keys and values without throwing.
      return (other.key == this@a_2.g(k)) && (other.value == this@a_2.k(k))
    }

    override fun hashCode(): Int {
      if (!l) throw IllegalStateException("This container does not support" +
          " retaining Map.Entry objects")
      // XOR of the key and value hash codes with null as 0, the form Map.Entry specifies.
      return (this@a_2.g(k)?.hashCode() ?: 0) xor (this@a_2.k(k)?.hashCode() ?: 0)
    }

    /**
     * Reads key and value, so it throws IllegalStateException before the first next or after
     * remove.
     */
    override fun toString(): String = "$key=$value"
  }
}
