/*
 * Continuation for a two-argument block when the completion's context is EmptyCoroutineContext.
 * Its first run calls the block with the receiver and itself. The second run rethrows a failure or
 * returns the resume value, and any later call throws IllegalStateException.
 */
package app.coroutines2

import app.coroutines.Continuation
import app.kotlinbase.ResultChecks
import app.evriren.TwoArgFunction
import coroutines.internal.ContinuationBase

class RestrictedCoroutine(
    completion: Continuation<Any?>,
    /**
     * Receiver passed to [block].
     */
    val receiver: Continuation<Any?>,
    val block: TwoArgFunction<Any?, Any?, Any?>
) : ContinuationBase(completion) {

    var label = 0

    @Suppress("UNCHECKED_CAST")
    override fun invokeSuspend(result: Any?): Any? {
        when (label) {
            0 -> {
                label = 1
                ResultChecks.throwOnFailure(result) // Rethrow exception if trouble
                return block.invoke(receiver, this)
            }

            1 -> {
                label = 2
                ResultChecks.throwOnFailure(result) // Rethrow exception if trouble
                return result
            }

            else -> throw IllegalStateException("This coroutine had already completed")
        }
    }
}
