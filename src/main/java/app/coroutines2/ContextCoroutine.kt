/*
 * Wraps a plain two-argument block as a continuation that carries a non-empty coroutine context.
 * The first invokeSuspend calls the block with the receiver and itself as its continuation. If the
 * block suspended, the second call rethrows a failure or returns the resume value, and a third
 * call throws.
 */
package app.coroutines2

import app.coroutines.Continuation
import app.coroutines.CoroutineContext
import app.kotlinbase.ResultChecks
import app.evriren.TwoArgFunction
import coroutines.internal.ContinuationImpl

class ContextCoroutine (
    completion: Continuation<Any?>,
    context: CoroutineContext,
    val block: TwoArgFunction<Any?, Any?, Any?>,
    /**
     * Receiver passed to [block].
     */
    val receiver: Continuation<Any?>
) : ContinuationImpl(completion, context) {

    var label = 0

    @Suppress("UNCHECKED_CAST")
    override fun invokeSuspend(result: Any?): Any? {
        when(label) {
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
