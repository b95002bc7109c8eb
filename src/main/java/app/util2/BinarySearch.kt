/*
 * Binary search over the first toIndex elements of an ascending Int or Long array, with shared
 * empty-array constants.
 */
package app.util2

//// ── Binary Search ──

val EMPTY_INT_ARRAY     = IntArray(0)
val EMPTY_LONG_ARRAY = LongArray(0)
val EMPTY_OBJECT_ARRAY = arrayOfNulls<Any?>(0)

/**
 * Returns the index of key, or the inverted insertion point, which is negative. For example,
 * searching [1,3,5] for 4 ends with low=2 and returns -3. With toIndex 0 it returns -1. If key
 * occurs more than once, any one matching index may be returned.
 */
fun binarySearchInts(array: IntArray, toIndex: Int, key: Int): Int {
    var low  = 0
    var high = toIndex - 1
    while (low <= high) {
        // The unsigned shift keeps the midpoint correct even if low + high overflows Int.
        val mid    = (low + high) ushr 1
        val midVal = array[mid]
        if      (midVal < key) low = mid + 1
        else if (midVal > key) high = mid - 1
        else return mid
    }
    return low.inv()
}

/**
 * Same contract as binarySearchInts, applied to Long values.
 */
fun binarySearchLongs(array: LongArray, toIndex: Int, key: Long): Int {
    var low  = 0
    var high = toIndex - 1
    while (low <= high) {
        val mid    = (low + high) ushr 1
        val midVal = array[mid]
        val cmp    = midVal.compareTo(key)
        when {
            cmp < 0 -> low  = mid + 1
            cmp > 0 -> high = mid - 1
            else    -> return mid
        }
    }
    return low.inv()
}
