/*
 * A base coroutine continuation that holds a context and caches the interceptor's wrapped version
 * of itself. intercepted() asks the context's ContinuationInterceptor once and stores the result,
 * which is the continuation itself when there is no interceptor. releaseIntercepted hands a
 * distinct wrapped continuation back to that interceptor and leaves the RELEASED sentinel in the
 * cache.
 */
package coroutines.internal

import app.coroutines.Continuation
import app.coroutines.ContinuationInterceptor
import app.coroutines.CoroutineContext

abstract class ContinuationImpl(
    completion: Continuation<Any?>?,
    private val _context: CoroutineContext?
) : BaseContinuationImpl(completion) {
    constructor(completion: Continuation<Any?>?) : this(completion, completion?.context)

    override val context: CoroutineContext
        get() = _context!!

    @Transient
    private var intercepted: Continuation<Any?>? = null  // 被拦截的 continuation

    fun intercepted(): Continuation<Any?> =
        intercepted
            ?: (context[ContinuationInterceptor]?.interceptContinuation(this) ?: this)
                .also { intercepted = it }  // 对 this 进行拦截

    override fun releaseIntercepted() {
        val intercepted = intercepted
        // Release is skipped when nothing was intercepted or the interceptor returned this object
        // itself.
        if (intercepted != null && intercepted !== this) {
            context[ContinuationInterceptor]!!.releaseInterceptedContinuation(intercepted)
        }
        this.intercepted = SuspendSentinel.RELEASED
    }
}
