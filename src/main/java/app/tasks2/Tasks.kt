/*
 * Lets a coroutine await a Play services Task: an unfinished task suspends the caller and
 * registers a listener holding the continuation, while a finished task is read at once.
 */
package app.tasks2

import app.listener.ContinuationCompleteListener
import com.google.android.gms.tasks.Task
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun <T> Task<T>.await(): T {
    if (!isComplete) {
        return suspendCancellableCoroutine { cont: CancellableContinuation<T> ->
            addOnCompleteListener(DirectExecutor, ContinuationCompleteListener(cont))
        }
    } else {
        // A stored exception is rethrown before the cancellation check, so a failure takes
        // precedence.
        exception?.let {
            throw it
        }
        if (isCanceled) throw CancellationException("Task $this was cancelled normally.")
        return result
    }
}
