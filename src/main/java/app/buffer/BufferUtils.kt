/*
 * Helpers over the receiver's ring of byte segments. One reads a line of text ending at a given
 * newline index and drops a carriage return just before it. The other walks the buffered bytes
 * against an option trie packed into an int array. That trie is read as a header, a prefix index
 * and then either a literal run or a table of candidate bytes. The walk follows each segment's f
 * link and treats returning to the head segment as having used up all the data.
 */
package app.buffer

import O8.d_2
import O8.q_2
import O8.u_2

object BufferUtils {
    /**
     * The sixteen lowercase hex digit bytes, so a nibble value from 0 to 15 indexes its own digit.
     */
    @JvmField
    val HEX_DIGIT_BYTES: ByteArray = "0123456789abcdef".toByteArray(m8.a_2.b)

    @JvmStatic
    fun d_2.readUtf8Line(newline: Long): String {
        return when {
            newline > 0 && W(newline - 1) == '\r'.code.toByte() -> {
                // Read everything until '\r\n', then skip the '\r\n'.
                val result = b0(newline - 1, m8.a_2.b)
                o(2L)
                result
            }

            else -> {
                // Read everything until '\n', then skip the '\n'.
                val result = b0(newline, m8.a_2.b)
                o(1L)
                result
            }
        }
    }

    // Walks the options trie over the buffered bytes; returns the matched option index,
    // -1 when nothing matches, or -2 when selectTruncated is set and the data ran out.
    @JvmStatic
    fun d_2.select(options: q_2, selectTruncated: Boolean): Int {
        val head = j ?: return if (selectTruncated)  -2 else -1
        var currentSegment: u_2? = head
        var pos: Int = head.b
        var limit: Int = head.c
        var data: ByteArray = head.a
        // prefixIndex holds the option that the bytes consumed so far already match in full. It is
        // what a later mismatch returns, and -1 in that header slot leaves the earlier value in
        // place.
        val trie = options.k
        var triePos = 0
        var prefixIndex = -1
        outer@ while (true) {
            val node = trie[triePos++]
            if (trie[triePos] != -1) prefixIndex = trie[triePos]
            triePos++
            if (currentSegment == null) break
            // A negative header means a literal run of -node bytes that must all match, followed
            // by one next-step slot. A positive header means node candidate bytes, followed by
            // node next-step slots.
            if (node < 0) {
                // Node is a list.
                val end = triePos + node * -1
                while (true) {
                    val byte = (data[pos++]).toInt() and 0xff
                    if (byte != trie[triePos++]) return prefixIndex
                    val scanComplete = triePos == end
                    if (pos == limit) {
                        val nextSegment = currentSegment!!.f
                        currentSegment = nextSegment
                        pos = nextSegment.b
                        limit = nextSegment.c
                        data = nextSegment.a
                        // Coming back around the ring to head means every byte has been consumed.
                        // If the literal run is unfinished, the walk stops with the truncation
                        // result.
                        if (currentSegment === head) {
                            currentSegment = null
                            if (!scanComplete) break@outer
                        }
                    }
                    if (scanComplete) {
                        val nextStep = trie[triePos]
                        // A next step of zero or more is a final option index. A negative one is a
                        // negated trie position, so -12 continues at index 12.
                        if (nextStep >= 0) return nextStep
                        triePos = -nextStep
                        break
                    }
                }
            } else {
                // Node is a selection.
                val byte = (data[pos++]).toInt() and 0xff
                for (end in triePos until triePos + node) {
                    if (byte == trie[end]) {
                        // Each candidate's next step sits node slots after it in the table.
                        val nextStep = trie[end + node]
                        if (pos == limit) {
                            currentSegment = currentSegment!!.f
                            pos = currentSegment.b
                            limit = currentSegment.c
                            data = currentSegment.a
                            if (currentSegment === head) {
                                currentSegment = null
                            }
                        }
                        if (nextStep >= 0) return nextStep
                        triePos = -nextStep
                        continue@outer
                    }
                }
                return prefixIndex
            }
        }
        // Reached only when the data ran out before the trie gave a final answer.
        return if (selectTruncated) -2 else prefixIndex
    }
}
