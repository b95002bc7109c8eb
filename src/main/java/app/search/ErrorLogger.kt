/*
 * Logs each received throwable's message as a warning through AppLogger.
 */
package app.search

import app.toasts.AppLogger

class ErrorLogger : (Throwable) -> Unit {
  override fun invoke(throwable: Throwable) {
        AppLogger.w(throwable.message)
    }
}
