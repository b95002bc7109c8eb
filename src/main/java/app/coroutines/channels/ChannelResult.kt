/*
 * Wraps a raw channel outcome whose value is either an element, the shared FAILED marker, or a
 * Closed instance carrying the close cause. Equality and hashing delegate to the wrapped value, so
 * two results with equal elements or equal Closed causes compare equal.
 */
package app.coroutines.channels

class ChannelResult<T>(val value: Any?) {

    open class Failed {
        override fun toString(): String {
            return "Failed"
        }
    }

    class Closed(val cause: Throwable?) : Failed() {
        override fun equals(other: Any?): Boolean {
            return (other is Closed) && cause == other.cause
        }

        override fun hashCode(): Int {
            val cause = cause
            // A closed result without a cause hashes to 0, matching its equality with any other
            // cause-less Closed.
            return if (cause != null) cause.hashCode() else 0
        }

        override fun toString(): String {
            return "Closed($cause)"
        }
    }

    override fun equals(other: Any?): Boolean {
        return (other is ChannelResult<*>) && value == (other as ChannelResult<*>).value
    }

    override fun hashCode(): Int {
        val value = value
        if (value != null) {
            return value.hashCode()
        }
        return 0
    }

    override fun toString(): String {
        val obj = value
        // Only Closed is printed bare. A plain FAILED value goes through the else branch and
        // prints as "Value(Failed)".
        return if (obj is Closed) obj.toString() else "Value($obj)"
    }

    companion object {
        @JvmField
        val FAILED: Failed = Failed()
    }
}
