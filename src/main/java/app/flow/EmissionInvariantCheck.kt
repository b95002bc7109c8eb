/*
 * Folds over an emitting coroutine's context, comparing each element with the same key in
 * state.collectContext. Matching elements raise the running count by one, while a differing
 * non-Job element yields Int.MIN_VALUE. For the Job key, it walks the emitter's job upward through
 * parents until it reaches the collector's job, and otherwise fails check with
 * IllegalStateException.
 */
package app.flow

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Job
import o8.n_2
import o8.t0_2
import t8.v_2

class EmissionInvariantCheck(private val state: RealtimeNotificationHelper) : (Any?, Any?) -> Any? {
    override fun invoke(acc: Any?, element: Any?): Any? {
        // acc must be an Int holding the running count.
        var varAcc = acc as Int
        val contextElement = element as CoroutineContext.Element
        val key2 = contextElement.key
        val value = state.collectContext[key2]

        if (key2 === Job.Key) {

            var jvalue = value as Job?
            var originElement: Job? = contextElement as Job

            // Walk up through scope coroutines until the collecting job is reached
            while (originElement != null) {
                if (originElement === jvalue) {
                    return varAcc.inc()
                }
                // The walk continues only through jobs that are v_2; any other job ends it with
                // originElement still non-null.
                if (originElement !is v_2) break

                originElement =
                    (t0_2.k.get(originElement) as n_2?)
                        ?.getParent()

            }

            // Reached only when the walk never met jvalue, so this passes only if the walk ended
            // at null and the collector has no Job either.
            check(originElement === jvalue) {
                "Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\t" +
                        "Child of $originElement, expected child of $jvalue.\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\t" +
                        "To mitigate this restriction please use 'channelFlow' builder instead of 'flow'"
            }

            return if (jvalue == null) varAcc else varAcc.inc()
        } else {
            // Int.MIN_VALUE marks a context element that differs from the collector's
            return if (contextElement !== value) Int.MIN_VALUE else varAcc.inc()
        }
    }
}
