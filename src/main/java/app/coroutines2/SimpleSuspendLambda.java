/*
 * Wraps the caller's continuation in ContinuationBase so a suspend call can resume through
 * invokeSuspend; the step keeps no state and never suspends itself.
 */
package app.coroutines2;

import app.coroutines.Continuation;
import app.kotlin.ResultKt;

import coroutines.internal.ContinuationBase;

/* Rethrows a failed result, otherwise returns it unchanged. */
public final class SimpleSuspendLambda extends ContinuationBase {
    @Override
    public final Object invokeSuspend(Object result) {
        // throwOnFailure has to run before the return, or a failure would be handed back as an
        // ordinary value.
        ResultKt.throwOnFailure(result);
        return result;
    }

    public SimpleSuspendLambda(Continuation uCont) {
        super(uCont);
    }
}
