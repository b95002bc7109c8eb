/*
 * Turns each callback-based platform MeasurementManager call into a suspending function that waits
 * for its result. Each method opens a cancellable suspension, passes the manager an executor and
 * an OutcomeReceiver bound to the continuation, and returns once the receiver resumes it. A
 * success resumes the caller and an error is thrown from the suspending call. The web and deletion
 * requests are converted with toPlatformRequest before being handed over. The methods share no
 * state beyond the manager.
 */
package app.measurement

import android.adservices.measurement.MeasurementManager
import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.view.InputEvent
import androidx.core.os.asOutcomeReceiver
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Provides APIs for app and OS providers to use Measurement APIs.
 */
abstract class MeasurementApi {

    /** Api service class backed by the platform [MeasurementManager]. */
    @SuppressLint("NewApi", "ClassVerificationFailure")
    class ManagerMeasurement(context: Context) : MeasurementApi() {
        /**
         * Looked up once when the object is built, so every call below goes through the same
         * manager instance.
         */
        val manager: MeasurementManager =
            context.getSystemService(MeasurementManager::class.java)

        suspend fun registerSource(attributionSource: Uri, inputEvent: InputEvent?) {
            // The executor { it.run() } runs the outcome callback on whichever thread delivers it,
            // and asOutcomeReceiver resumes this continuation with the result or the error.
            suspendCancellableCoroutine { continuation ->
                manager.registerSource(
                    attributionSource,
                    inputEvent,
                    { it.run() },
                    continuation.asOutcomeReceiver()
                )
            }
        }

        suspend fun registerTrigger(trigger: Uri) {
            suspendCancellableCoroutine { continuation ->
                manager.registerTrigger(
                    trigger,
                    { it.run() },
                    continuation.asOutcomeReceiver()
                )
            }
        }

        /**
         * The request is turned into its platform form before the call, so conversion runs inside
         * the suspension.
         */
        suspend fun registerWebSource(request: WebSourceRegistrationRequest) {
            suspendCancellableCoroutine { continuation ->
                manager.registerWebSource(
                    request.toPlatformRequest(),
                    { it.run() },
                    continuation.asOutcomeReceiver()
                )
            }
        }

        suspend fun registerWebTrigger(request: WebTriggerRegistrationRequest) {
            suspendCancellableCoroutine { continuation ->
                manager.registerWebTrigger(
                    request.toPlatformRequest(),
                    { it.run() },
                    continuation.asOutcomeReceiver()
                )
            }
        }

        suspend fun deleteRegistrations(request: DeletionRequest) {
            suspendCancellableCoroutine { continuation ->
                manager.deleteRegistrations(
                    request.toPlatformRequest(),
                    { it.run() },
                    continuation.asOutcomeReceiver()
                )
            }
        }

        /**
         * Returns the status of the Measurement API.
         */
        suspend fun getMeasurementStatus(): Int {
            // The Int delivered to the receiver becomes this function's return value.
            return suspendCancellableCoroutine { continuation ->
                manager.getMeasurementApiStatus(
                    { it.run() },
                    continuation.asOutcomeReceiver()
                )
            }
        }
    }
}
