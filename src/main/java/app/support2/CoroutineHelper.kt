package app.support2

import app.support.ViewUtils
import app.support2.FragmentResultSupport.Companion.hashKey
import java.io.IOException
import java.nio.ByteOrder
import java.nio.MappedByteBuffer
import o8.D0_2
import o8.D_2
import o8.F_2
import o8.L_2
import o8.M0_2
import o8.P_2
import o8.Q_2
import o8.q0_2
import o8.t0_2
import o8.u0_2
import o8.v0_2

/**
 * Helpers for hashing tables, table reads from a mapped buffer and coroutine start-up.
 */
object CoroutineHelper {
    @JvmStatic
    fun startCoroutine(
        scope: D_2,
        block: f8.p_2<Any?, Any?, Any?>
    ): L_2<Any?> {
        val context = W7.i_2.j
        val timefullyStart = F_2.DEFAULT
        // The scope and the extra context are merged first, so the coroutine runs with both.
        val newContext = o8.z.b(scope, context)
        val coroutine = L_2<Any?>(newContext, true)

        coroutine.T(timefullyStart, coroutine, block)
        return coroutine
    }

    @JvmStatic
    fun checkArgument(expression: Boolean) {
        if (!expression) {
            throw IllegalArgumentException()
        }
    }

    /**
     * Creates a hash table array whose element width is just wide enough for its size.
     */
    @JvmStatic
    fun createTableArray(expectedSize: Int): Any {
        // highestOneBit equals the value only for powers of two, so this accepts 2, 4, … 2^30
        // (1073741824) and nothing else.
        if (expectedSize < 2 || expectedSize > 1073741824 || Integer.highestOneBit(expectedSize) != expectedSize) {
            throw IllegalArgumentException("must be power of 2 between 2^1 and 2^30: $expectedSize")
        }

        if (expectedSize <= 256) {
            // All table entries fit in single bytes.
            return ByteArray(expectedSize)
        }
        return if (expectedSize <= 65536) {
            // All table entries fit in single shorts.
            ShortArray(expectedSize)
        } else {
            IntArray(expectedSize)
        }
    }

    @JvmStatic
    fun launchCoroutine(
        scope: D_2,
        context: W7.h_2 = W7.i_2.j,
        timefullyStart: F_2 = F_2.DEFAULT,
        block: f8.p_2<Any?, Any?, Any?>
    ): D0_2 {
        val newContext = o8.z.b(scope, context)
        // Only a lazy start passes the block to the constructor, but every mode still goes through
        // start below.
        val coroutine: D0_2 =
            if (timefullyStart == F_2.LAZY) v0_2(
                newContext,
                block
            )
            else {
                D0_2(
                    newContext,
                    true
                )
            }
        coroutine.start(timefullyStart, coroutine, block)
        return coroutine
    }

    /**
     * Replaces the bits of [parent] selected by the mask [shift] with the same bits of [child].
     */
    @JvmStatic
    fun mergeBits(parent: Int, child: Int, shift: Int): Int {
        // Example: parent 0b1010, child 0b0101, mask 0b0011 gives 0b1000 or 0b0001 = 0b1001.
        return parent and shift.inv() or (child and shift)
    }

    @Throws(IOException::class)
    @JvmStatic
    fun readTableEntry(buffer: MappedByteBuffer): q0.b_2 {
        // Work on a duplicate so the caller's buffer keeps its position and byte order.
        val buf = buffer.duplicate()
        buf.order(ByteOrder.BIG_ENDIAN)
        // Skip 4 bytes, then read the 16-bit tag count as unsigned (0..65535).
        buf.position(buf.position() + 4)
        val tagCount = buf.short.toInt() and 0xffff
        // More than 100 tags is treated as a corrupt header before any scanning.
        if (tagCount > 100) {
            throw IOException("Cannot read metadata.")
        }
        // Skip the rest of the 12-byte header to reach the first 16-byte tag record.
        buf.position(buf.position() + 6)
        // Find the offset of the table with the matching tag
        var tableOffset = -1L
        for (i in 0 until tagCount) {
            val tag = buf.int
            buf.position(buf.position() + 4)
            // Offsets are unsigned 32-bit; widening to Long keeps values above Int.MAX_VALUE
            // positive.
            val offset = buf.int.toLong() and 0xffffffffL
            buf.position(buf.position() + 4)
            if (tag == 1835365473) {
                tableOffset = offset
                break
            }
        }
        if (tableOffset != -1L) {
            // This lands on the absolute tableOffset; toInt keeps only the low 32 bits.
            buf.position(buf.position() + (tableOffset - buf.position()).toInt())
            buf.position(buf.position() + 12)
            val entryCount = buf.int.toLong() and 0xffffffffL
            // Find the matching entry inside the table
            var i = 0
            // Each entry is 12 bytes: tag, offset relative to the table, and an unused third int.
            while (i < entryCount) {
                val tag = buf.int
                val offset = buf.int.toLong() and 0xffffffffL
                buf.int
                if (tag == 1164798569 || tag == 1701669481) {
                    buf.position((offset + tableOffset).toInt())
                    val feature = q0.b_2()
                    // The entry body is little-endian, unlike the big-endian table headers.
                    buf.order(ByteOrder.LITTLE_ENDIAN)
                    // Absolute getInt reads do not move the buffer position.
                    val rootOffset = buf.getInt(buf.position())
                    val position = buf.position() + rootOffset
                    feature.b = buf
                    feature.a = position
                    // c is the position minus the signed int stored at the position.
                    feature.c = position - buf.getInt(position)
                    feature.d = feature.b.getShort(feature.c).toInt()
                    return feature
                }
                i++
            }
        }
        // Reached when no tag matches or the table has no matching entry.
        throw IOException("Cannot read metadata.")
    }

    /**
     * Removes the entry matching [key] (and [value], when [values] is given) from its bucket chain
     * and returns its index in `keys` and `values`, or -1.
     */
    @JvmStatic
    fun removeHashEntry(
        key: Any?,
        value: Any?,
        shift: Int,
        table: Any,
        hashes: IntArray,
        keys: Array<Any?>,
        values: Array<Any?>?
    ): Int {
        // A null key hashes to 0, so null keys are found like any other.
        val hash = key.hashKey()

        // Table slots hold the entry index plus one; 0 marks an empty slot.
        val tableIndex = hash and shift
        var next = getTableEntry(tableIndex, table)
        if (next == 0) {
            // There are no matching hashes.
            return -1
        }
        // The bits outside the mask keep the hash prefix, and the bits inside it hold the next
        // link (index plus one, 0 ends the chain).
        val hashPrefix = hash and shift.inv()
        var last = -1
        do {
            val entry = next - 1
            val candidate = hashes[entry]
            // The cheap prefix check runs before the equality calls.
            if ((candidate and shift.inv()) == hashPrefix && ViewUtils.objectsEqual(key, keys[entry])
                &&
                (values == null || ViewUtils.objectsEqual(value, values[entry]))
            ) {
                // Found a match. Remove its row from the linked list.
                next = candidate and shift
                if (last == -1) { // First in the bucket.
                    // The removed entry was the chain head, so the table slot now points past it.
                    setTableEntry(table, tableIndex, next)
                } else {
                    // Relink the previous entry to the successor but keep its own hash prefix.
                    hashes[last] = mergeBits(hashes[last], next, shift)
                }
                // Only the links change, and keys, values and hashes at this index are left for
                // the caller.
                return entry
            }
            last = entry
            next = candidate and shift
        } while (next != 0)
        return -1
    }

    @JvmStatic
    fun getTableEntry(tableIndex: Int, table: Any): Int {
        return if (table is ByteArray) {
            // Mask to read unsigned, so byte slots hold 0..255 and short slots 0..65535.
            table[tableIndex].toInt() and 0xff
        } else if (table is ShortArray) {
            table[tableIndex].toInt() and 0xffff
        } else {
            (table as IntArray)[tableIndex]
        }
    }

    @JvmStatic
    fun setTableEntry(table: Any, tableIndex: Int, entry: Int) {
        if (table is ByteArray) {
            // toByte and toShort truncate, so stored values must fit the width createTableArray
            // chose.
            table[tableIndex] = entry.toByte()
        } else if (table is ShortArray) {
            table[tableIndex] = entry.toShort()
        } else {
            (table as IntArray)[tableIndex] = entry
        }
    }

    @JvmStatic
    fun runWithContext(
        context: W7.h_2,
        block: f8.p_2<Any?, Any?, Any?>,
        uCont: W7.e_2<Any?>
    ): Any? {
        val oldContext = uCont.context
        // Add the new context to the old one, folding both together when the new one asks for it
        val newContext = if (!(context.fold(false, o8.w_2()) as Boolean)) {
            oldContext.plus(context)
        } else {
            o8.z.a(oldContext, context, false)
        }
        // Check the new context before running the block
        q0_2.b(newContext)
        // FAST PATH #1 -- new context is the same as the old one
        if (newContext === oldContext) {
            val coroutine = t8.v_2<Any?>(uCont, newContext)
            return u8.a_2.a(coroutine, true, coroutine, block)
        }
        // FAST PATH #2 -- the context's interceptor is the same
        if (newContext.get(W7.f_2.a_2.j) == oldContext.get(W7.f_2.a_2.j)) {
            val coroutine = M0_2<Any?>(uCont, newContext)
            val uContext = coroutine.l
            // The value is swapped out for the block and restored in finally even if the block
            // throws.
            val oldValue = t8.A_2.c(uContext, null)
            try {
                return u8.a_2.a(coroutine, true, coroutine, block)
            } finally {
                t8.A_2.a(uContext, oldValue)
            }
        }
        // SLOW PATH -- use the new interceptor
        val coroutine = Q_2<Any?>(uCont, newContext)
        try {
            // Start the block at once, and its result is picked up by the decision loop below.
            t8.h_2.a(X7.f_2.b(X7.f_2.a(coroutine, coroutine, block)), S7.p_2.a)
        } catch (e: Throwable) {
            var cause = e
            // A P_2 is unwrapped to its j field so the underlying cause is reported and rethrown.
            if (cause is P_2) {
                cause = cause.j
            }
            coroutine.resumeWith(S7.k_2.a(cause))
            throw cause
        }
        // Either take the finished result or mark the coroutine as suspended
        while (true) {
            val updater = Q_2.n
            val decision = updater.get(coroutine)
            if (decision != 0) {
                if (decision != 2) {
                    throw IllegalStateException("Already suspended")
                }
                val state = u0_2.a(t0_2.j_3.get(coroutine))
                if (state is o8.s_2) {
                    throw state.a
                }
                return state
            }
            // If the CAS fails, the decision changed meanwhile, so loop and read it again.
            if (updater.compareAndSet(coroutine, 0, 1)) {
                return X7.a_2.COROUTINE_SUSPENDED
            }
        }
    }
}
