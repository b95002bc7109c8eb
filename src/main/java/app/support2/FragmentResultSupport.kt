/*
 * Stores or delivers a fragment result for a request key, and provides hash scrambling used by the
 * hash-table helpers in CoroutineHelper. With a listener registered for the key, the result goes
 * straight to the listener's d when its check against the STARTED state passes. Otherwise, or when
 * no listener is registered, the result is kept in the host's k map under that key. d returns a
 * new TreeSet on every call.
 */
package app.support2

import android.os.Bundle
import android.util.Log
import androidx.fragment.app.o_2
import java.util.TreeSet

class FragmentResultSupport : Q4.p_2 {
    override fun d(): Any {
        return TreeSet<Any>()
    }

    companion object {
        @JvmStatic
        fun setFragmentResult(host: o_2, requestKey: String, result: Bundle) {
            val resultStore = host.u()
            val listener = resultStore.l[requestKey]
            if (listener != null){
                if (listener.j.b().a(androidx.lifecycle.k_2.b_2.STARTED)){
                    listener.d(result, requestKey)
                } else {
                    resultStore.k[requestKey] = result
                }
            } else {
                resultStore.k[requestKey] = result
            }

            // Logging happens only when the FragmentManager tag is loggable at verbose level.
            if (Log.isLoggable("FragmentManager", Log.VERBOSE)){
                Log.v(
                    "FragmentManager",
                    "Setting fragment result with key $requestKey and result $result")
            }

        }

        /** Scrambles the bits of a hash code. */
        @JvmStatic
        fun smearHash(hashCode: Int): Int {
            // Multiplies, rotates left by 15 bits and multiplies again, with Int overflow wrapping
            // around; an input of 0 yields 0.
            return 461845907 * Integer.rotateLeft(hashCode * -862048943, 15)
        }

        /** Returns the scrambled hash code of this object, using 0 for null. */
        @JvmStatic
        fun Any?.hashKey(): Int {
            // Null maps to hashCode 0, and smearHash(0) is 0, so null and any object whose
            // hashCode is 0 produce the same key.
            return smearHash(this?.hashCode() ?: 0)
        }
    }

}
