package coroutines

import app.toasts.AppLogger
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * The exception handler of screen coroutines: a failure is logged instead of crashing the app.
 */
object CoroutineErrorHandler {
    val handler = CoroutineExceptionHandler { _, throwable -> AppLogger.logException(throwable) }
}
