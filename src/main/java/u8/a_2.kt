@file:JvmName("a_2")

package u8

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import o8.H0_2
import o8.P_2
import o8.s_2
import o8.u0_2
import t8.v_2

/**
 * Runs [block] in this scope coroutine without dispatching and returns its result,
 * or [COROUTINE_SUSPENDED] when it suspends. Unless [alwaysRethrow] is set, a timeout
 * raised by this coroutine itself yields the block's own result instead.
 */
public fun <T, R> v_2<T>.a(alwaysRethrow: Boolean, receiver: R, block: suspend R.() -> T): Any? {
    // If the block suspends, it is not inspected here; its result is handled only when it returned
    // without suspending.
    var result: Any?
    try {
        result = block.startCoroutineUninterceptedOrReturn(receiver, this)
    } catch (e: P_2) {
        val cause = e.j
        B(s_2(false, cause))
        throw cause
    } catch (e: Throwable) {
        // Any other failure is wrapped as a state and goes through the same completion path as a
        // normal result.
        result = s_2(false, e)
    }
    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    val state = C(result)
    if (state === u0_2.b) return COROUTINE_SUSPENDED
    U()
    if (state is s_2) {
        if (!alwaysRethrow) {
            val cause = state.a
            if (cause is H0_2 && cause.j === this) {
                // The block's own outcome is used: its exception if it failed, otherwise its
                // value.
                if (result is s_2) {
                    throw result.a
                }
                return result
            }
        }
        throw state.a
    }
    return u0_2.a(state)
}
