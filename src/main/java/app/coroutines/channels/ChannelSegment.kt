/*
 * Stores SEGMENT_SIZE channel cells in one AtomicReferenceArray and chains these blocks by id
 * through LinkedSegment. Callers reach a cell through the index helpers, which map cell i to
 * element slot 2i and state slot 2i+1. onSlotCancelled runs when a waiter parked in a cell is
 * cancelled. It races other threads with CAS on the state slot, moves the cell to a done marker,
 * clears the element, and reports the cell as cleaned. For sender-side indices it also hands the
 * lost element to the channel's onUndeliveredElement handler.
 */
package app.coroutines.channels

import app.coroutines.SuspendWaiter
import app.coroutines.channels.ChannelStates.BROKEN
import app.coroutines.channels.ChannelStates.DONE_RCV
import app.coroutines.channels.ChannelStates.DONE_SND
import app.coroutines.channels.ChannelStates.INTERRUPTED_SND
import app.coroutines.channels.ChannelStates.RESUMED
import app.coroutines.channels.ChannelStates.RESUMING_RCV
import app.coroutines.channels.ChannelStates.RESUMING_SND
import app.coroutines.channels.ChannelStates.SEGMENT_SIZE
import app.coroutines.internal.LinkedSegment
import app.datastore.ParamEncoder
import app.datastore.StateSymbol
import java.util.concurrent.atomic.AtomicReferenceArray
import kotlin.coroutines.CoroutineContext

class ChannelSegment<E>(id: Long, prev: ChannelSegment<E>?, channel: BufferedChannel<E>?, pointers: Int) : LinkedSegment<ChannelSegment<E>>(id, prev, pointers) {
    // Even indices contain cell elements, odd indices contain their states:
    // [element0, state0, element1, state1, element2, state2, ...]
    val state: AtomicReferenceArray<Any?> = AtomicReferenceArray(SEGMENT_SIZE * 2)
    val channel: BufferedChannel<E>?

    init {
        this.channel = channel
    }

    override fun slotCount(): Int {
        return SEGMENT_SIZE
    }

    /**
     * Indices of SEGMENT_SIZE or more mark the sender side; for example, index SEGMENT_SIZE + 2
     * refers to cell 2 with sendersCur true.
     */
    public override fun onSlotCancelled(index: Int, context: CoroutineContext) {
        var index = index
        val sendersCur = index >= SEGMENT_SIZE
        if (sendersCur) {
            index += -SEGMENT_SIZE
        }
        // The element is captured before the loop because the cleanup paths below null the slot,
        // and the undelivered handler still needs the original value.
        val element = state[index * 2]
        while (true) {
            val isWaiter = getState(index)
            if (isWaiter is SuspendWaiter || isWaiter is ChannelWaiter) {
                // If another thread changed the state first, the CAS fails and the loop re-reads
                // the state instead of overwriting it.
                if (casState(index, isWaiter, if (sendersCur) DONE_RCV else DONE_SND)) {
                    setElement(index, null) // clean element
                    // onSlotCleaned receives !sendersCur, so channel.onCellCancelled is reached
                    // only for receiver-side indices. Every successful CAS still marks the slot
                    // cleaned.
                    onSlotCleaned(index, !sendersCur)
                    if (sendersCur) {
                        val onUndeliveredElement = channel!!.onUndeliveredElement
                        if (onUndeliveredElement != null) {
                            ParamEncoder.invokeOnUndelivered(
                                onUndeliveredElement,
                                element as E,
                                context
                            )
                        }
                    }
                    return
                }
                continue
            }
            // These states end cancellation handling at once and leave the element slot untouched.
            if (isWaiter === INTERRUPTED_SND || isWaiter === BROKEN
            ) {
                return
            }
            // Resuming states are transient, so the loop busy-waits until they settle into a final
            // state.
            if (isWaiter === RESUMING_RCV || isWaiter === RESUMING_SND) {
                continue
            } // spin-wait
            // The cell is already done, so only the element is dropped. Unlike the CAS path, the
            // slot is not reported as cleaned here.
            if (isWaiter === DONE_RCV || isWaiter === DONE_SND
            ) {
                setElement(index, null) // clean element
                if (sendersCur) {
                    val onUndeliveredElement = channel!!.onUndeliveredElement
                    if (onUndeliveredElement != null) {
                        ParamEncoder.invokeOnUndelivered(
                            onUndeliveredElement,
                            element as E,
                            context
                        )
                    }
                }
                return
            }
            // Any state not handled above must be RESUMED; anything else raises
            // IllegalStateException.
            check(isWaiter === RESUMED) { "unexpected state: $isWaiter" }
            return
        }
    }

    fun getState(index: Int): Any? {
        return state[index * 2 + 1]
    }

    fun setState(index: Int, value: StateSymbol?) {
        state[index * 2 + 1] = value
    }

    /**
     * AtomicReferenceArray.compareAndSet compares by reference, so the state symbols must be the
     * same shared instances.
     */
    fun casState(index: Int, from: Any?, to: Any?): Boolean {
        return state.compareAndSet(index * 2 + 1, from, to)
    }

    fun setElement(index: Int, value: Any?) {
        state[index * 2] = value
    }

    /**
     * The channel-wide cell number is id * SEGMENT_SIZE + index. For example, cell 5 of segment 2
     * becomes 2 * SEGMENT_SIZE + 5.
     */
    fun onSlotCleaned(index: Int, isSender: Boolean) {
        if (isSender) channel!!.onCellCancelled(id * SEGMENT_SIZE + index)
        this.markSlotCleaned()
    }
}
