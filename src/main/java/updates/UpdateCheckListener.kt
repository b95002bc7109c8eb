/*
 * Serves two roles. As an InstanceFactory it hands the ComponentProvider to AbtRegistrar.a and
 * returns that result, and as a FailureListener it logs the message of a failed update check.
 */
package updates

import components.ComponentProvider
import components.InstanceFactory
import tasks.FailureListener
import app.toasts.AppLogger
import com.google.firebase.abt.component.AbtRegistrar

class UpdateCheckListener : InstanceFactory, FailureListener {
    override fun create(container: ComponentProvider): Any? {
        return AbtRegistrar.a(container)
    }

    override fun onFailure(e: Exception) {
        AppLogger.log("Failed to check for app update: ${e.message}")
    }
}
