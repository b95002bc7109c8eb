/*
 * Receives a job's completion and forwards its outcome to the holder in completer.b. A
 * CancellationException goes to k.cancel(true), and any other throwable goes to k.n. A null
 * throwable means normal completion: the job's final state is read, unwrapped with u0_2.a and
 * passed to k.m. Each branch sets completer.d to true first, and it clears a, b and c only when
 * that call returns true.
 */
package app.futures

import D.c_2
import D.e_2
import o8.L_2
import o8.j0_2
import o8.s_2
import o8.t0_2
import o8.u0_2
import java.util.concurrent.CancellationException

class CompletionCallback(
    @JvmField val completer: c_2<Any?>, @JvmField val job: L_2
) : Function1<Throwable?, Unit> {
    override fun invoke(throwable: Throwable?) {
        if (throwable != null) {
            if (throwable is CancellationException) {
                completer.d = true
                val futureHolder: e_2<Any?>? = completer.b
                if (futureHolder != null && futureHolder.k.cancel(true)) {
                    completer.a = null
                    completer.b = null
                    completer.c = null
                }
            } else {
                completer.d = true
                val futureHolder: e_2<Any?>? = completer.b
                if (futureHolder != null && futureHolder.k.n(throwable)) {
                    completer.a = null
                    completer.b = null
                    completer.c = null
                }
            }
        } else {
            // Reads the job's final state and unwraps the completed value
            val state: Any? = t0_2.j_3.get(job)
            // A j0_2 state makes this callback throw instead of completing the holder.
            if (state is j0_2) {
                throw IllegalStateException("This job has not completed yet")
            }
            // An s_2 state rethrows its stored throwable a instead of passing a value on.
            if (state is s_2) {
                throw state.a
            }
            val box = u0_2.a(state)
            completer.d = true
            val futureHolder: e_2<Any?>? = completer.b
            if (futureHolder != null && futureHolder.k.m(box)) {
                completer.a = null
                completer.b = null
                completer.c = null
            }
        }
    }
}
