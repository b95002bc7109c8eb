/*
 * Base for shared flows that hand out subscriber slots; freeSlot lowers the subscription count
 * under the instance lock and, once the last subscriber leaves, resets replayIndex.
 */
package app.flow

import kotlin.coroutines.Continuation

internal abstract class AbstractSharedFlow<S : AbstractSharedFlowSlot<*>> {
    protected var slots: Array<S?>? = null

    var subscriptionCount = 0
        private set

    private var replayIndex = 0

    protected abstract fun createSlotArray(): Array<S?>

    protected abstract fun newSlot(): S

    fun freeSlot(slot: S) {
        val toResume: Array<out Continuation<Unit>?>
        synchronized(this) {
            subscriptionCount--
            if (subscriptionCount == 0) {
                replayIndex = 0
            }
            // Waiters are taken from the slot while still locked, so the release and the count
            // change happen together.
            toResume = (slot as AbstractSharedFlowSlot<Any>).collectWaiters(this)
        }

        // Resume waiters outside the lock
        toResume.forEach { continuation ->
            continuation?.resumeWith(Result.success(Unit))
        }
    }
}
