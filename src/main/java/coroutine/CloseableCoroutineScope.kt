/*
 * Wraps an ExecutionContext as a scope that close() cancels.
 */
package coroutine

import contexts.ExecutionContext
import scope.ConfigElement
import scope.ContextOwner

class CloseableCoroutineScope(coroutineContext: ExecutionContext) : AutoCloseable, ContextOwner {
    override val coroutineContext: ExecutionContext =
            coroutineContext

    override fun close() {
        // Cancels the context's ConfigElement if one is present; otherwise close does nothing.
        coroutineContext[ConfigElement.Key.INSTANCE]?.cancel(null)
    }
}
