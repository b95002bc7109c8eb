/*
 * Supplies the coroutine context for background work that must outlive single failures and never
 * crash the app when a child throws.
 */
package ads

import app.toasts.AppLogger
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.CoroutineContext

/**
 * The context long-lived background scopes are built on: one failing child does not cancel the
 * others, and an uncaught failure is logged instead of crashing the process.
 */
object AdsCoroutineScopes {
    /**
     * Each call makes a new SupervisorJob, so scopes built from separate calls are cancelled
     * independently.
     */
    fun context(): CoroutineContext =
        SupervisorJob() + CoroutineExceptionHandler { _, throwable -> AppLogger.error(throwable) }
}
