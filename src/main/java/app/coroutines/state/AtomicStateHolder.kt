/*
 * Keeps one state reference and changes it only through compare-and-set loops. Resuming appends
 * the value to an immutable list stored as the state. Cancelling puts in the CANCELLED marker
 * unless the state is CLOSED. After a failed swap, each loop reads the state again, so concurrent
 * callers retry and no update is lost.
 */
package app.coroutines.state

import app.coroutines.core.Cancellable
import app.coroutines.core.Transitioning
import app.coroutines.core.Waiter
import app.coroutines.segments.Segment
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

internal class AtomicStateHolder<R> : Waiter, Resumable, Cancellable {

    @Volatile
    private var state: Any? = null

    override fun invokeOnCancellation(segment: Segment<*>, index: Int) {

    }

    // No state transition in tryResumeInternal yields RESUMED.
    override fun tryResume(value: R?, condition: Any?): Boolean =
        tryResumeInternal(value) == ResumeMode.SUCCESS

    /**
     * Retries until the swap succeeds. A CLOSED state stays as it is, and any other state,
     * including one already CANCELLED, becomes CANCELLED.
     */
    override fun cancel(cause: Throwable?) {
        while (true) {
            val oldState = STATE_UPDATER[this]
            if (oldState === CLOSED) return
            val newState = CANCELLED
            if (STATE_UPDATER.compareAndSet(this, oldState, newState)) {
                return
            }
        }
    }

    private fun tryResumeInternal(value: R?): ResumeMode {
        while (true) {
            val oldState = STATE_UPDATER[this]
            // Spins until another thread replaces the Transitioning state.
            if (oldState is Transitioning) continue
            when {
                oldState === CLOSED || oldState is CancelledState -> return ResumeMode.COMPLETED
                oldState === CANCELLED -> return ResumeMode.CANCELLED
                oldState === EMPTY -> {
                    val newState = listOf(value)
                    if (STATE_UPDATER.compareAndSet(this, oldState, newState)) return ResumeMode.SUCCESS
                }
                oldState is List<*> -> {
                    // Builds a new list instead of changing the old one, so the identity
                    // compare-and-set detects a concurrent append; for example, [a] resumed with b
                    // becomes [a, b].
                    val newState = (oldState as List<R>) + value
                    if (STATE_UPDATER.compareAndSet(this, oldState, newState)) return ResumeMode.SUCCESS
                }
                else -> error("Unexpected state: $oldState")
            }
        }
    }

    private enum class ResumeMode {
        RESUMED, SUCCESS, CANCELLED, COMPLETED
    }

    inner class CancelledState

    companion object {
        @Suppress("UNCHECKED_CAST")
        private val STATE_UPDATER =
            AtomicReferenceFieldUpdater.newUpdater(AtomicStateHolder::class.java, Any::class.java, "state")
    }
}
