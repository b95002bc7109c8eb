/*
 * A base for suspend lambdas that also act as their own continuation, exposing the lambda's
 * parameter count as arity.
 */
package coroutines.internal

import app.coroutines.Continuation
import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.Reflection

abstract class SuspendLambda(
    public override val arity: Int,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion), FunctionBase<Any?> {
    constructor(arity: Int) : this(arity, null)

    /**
     * A null completion marks the lambda object before it is called, so it is rendered as a
     * lambda; otherwise the continuation's own text is used.
     */
    public override fun toString(): String =
        if (completion == null)
            Reflection.renderLambdaToString(this) // this is lambda
        else
            super.toString() // this is continuation
}
