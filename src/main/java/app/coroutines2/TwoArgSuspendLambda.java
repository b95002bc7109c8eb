/*
 * Stateless continuation step on ContinuationImpl: the constructor hands the caller's continuation
 * and a context to the base class.
 */
package app.coroutines2;

import app.coroutines.Continuation;
import app.coroutines.CoroutineContext;
import app.kotlin.ResultKt;

import coroutines.internal.ContinuationImpl;

/* Same as SimpleSuspendLambda, with an explicit coroutine context. */
public final class TwoArgSuspendLambda extends ContinuationImpl {
    @Override
    public final Object invokeSuspend(Object result) {
        // A stored failure is raised here as an exception; any other result is passed straight
        // back to resume the caller.
        ResultKt.throwOnFailure(result);
        return result;
    }

    public TwoArgSuspendLambda(Continuation uCont, CoroutineContext coroutineContext) {
        super(uCont, coroutineContext);
    }
}
