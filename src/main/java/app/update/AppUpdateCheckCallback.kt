/*
 * As a Transformer, encodes a crash report to JSON and then to UTF-8 bytes; as a failure listener,
 * logs the exception's message.
 */
package app.update

import X2.Transformer
import app.toasts.AppLogger
import h4.CrashlyticsReport
import i4.CrashlyticsReportJsonTransform
import q2.OnFailureListener

class AppUpdateCheckCallback : Transformer<CrashlyticsReport, ByteArray>,
    OnFailureListener {
    public override fun apply(t: CrashlyticsReport): ByteArray {
        return CrashlyticsReportJsonTransform.CRASHLYTICS_REPORT_JSON_ENCODER.encode(t).toByteArray(charset("UTF-8"))
    }

    public override fun onFailure(e: Exception) {
        AppLogger.log("Failed to resume app update check: ${e.message}")
    }
}
