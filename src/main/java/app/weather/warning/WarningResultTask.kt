/*
 * A plain Runnable that carries one finished result; the code that posts it decides the thread it
 * runs on.
 */
package app.weather.warning

import com.obralix.weather.helper.weatherwarning.WarningMessage

/**
 * Runs after WarningBuilderTask on the main thread and hands the warnings it built to the
 * callback, with the flag given at construction and a log line. Nothing is handed on once the
 * request was cancelled.
 */
class WarningResultTask(
    val requestKey: String?,
    val callback: (Long, ArrayList<WarningMessage>, Boolean, String) -> Unit,
    val addressId: Long,
    val warnings: ArrayList<WarningMessage>,
    val isWarningAddress: Boolean
) : Runnable {
    override fun run() {
        // The check runs when the task runs, not when it was built, so a change to the request's
        // state in between still stops delivery.
        if (!WarningNotifier.isRequestDone(requestKey)) return
        // Type names are joined with ", ", e.g. "...addressId = 7: A, B"; with no warnings the
        // text ends right after the colon.
        val logText = "Weather warnings of addressId = $addressId: " + warnings.joinToString { it.messageType.name }
        callback(addressId, warnings, isWarningAddress, logText)
    }
}
