/*
 * Helpers that start or create a coroutine from a two-argument block without dispatcher
 * interception.
 */
package app.coroutines2

import app.coroutines.Continuation
import app.coroutines.EmptyCoroutineContext
import app.evriren.TwoArgFunction
import coroutines.internal.BaseContinuationImpl
import coroutines.internal.ContinuationImpl

/**
 * Only a ContinuationImpl supplies an intercepted form; any other continuation is returned
 * unchanged.
 */
@Suppress("UNCHECKED_CAST")
public fun <T> Continuation<T>.intercepted(): Continuation<T> =
    ((this as? ContinuationImpl)?.intercepted() ?: this) as Continuation<T>

@Suppress("UNCHECKED_CAST")
public fun <R, T> TwoArgFunction<R, Continuation<T>, Any?>.startCoroutineUninterceptedOrReturn(
    receiver: R,
    completion: Continuation<T>
): Any? {
    // Runs the block at once on the calling thread, with a completion wrapper chosen by the
    // context. It returns either the block's value or the suspension marker.
    val context = completion.context
    return if (context === EmptyCoroutineContext)
        RestrictedCompletionWrapper(completion as Continuation<Any?>).let {
            (this as TwoArgFunction<R, Any?, Any?>).invoke(receiver, it)
        }
    else
        ContextCompletionWrapper(completion as Continuation<Any?>, context).let {
            (this as TwoArgFunction<R, Any?, Any?>).invoke(receiver, it)
        }
}

@Suppress("UNCHECKED_CAST")
public fun TwoArgFunction<*, *, *>.createCoroutineUnintercepted(
    receiver: Continuation<Any?>,
    completion: Continuation<Any?>
): Continuation<*> {
    // A block that is already a continuation builds itself through create. Any other block is
    // wrapped: in RestrictedCoroutine for an empty context and in ContextCoroutine otherwise. The
    // result does not run until it is resumed.
    return if (this is BaseContinuationImpl)
        create(receiver, completion)
    else {
        val context = completion.context
        if (context === EmptyCoroutineContext)
            RestrictedCoroutine(completion, receiver, this as TwoArgFunction<Any?, Any?, Any?>)
        else
            ContextCoroutine(completion, context, this as TwoArgFunction<Any?, Any?, Any?>, receiver)
    }
}
