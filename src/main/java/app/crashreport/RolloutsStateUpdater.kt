/*
 * Turns incoming rollout state into assignments and stores them in the user metadata's rollout
 * assignment store. When the store reports a change, it schedules a RolloutsUpdateTask on the
 * background executor with the store's current assignments, then logs at debug level.
 */
package app.crashreport

import android.util.Log
import g4.AutoValue_RolloutAssignment
import g4.RolloutAssignment
import g4.RolloutsUpdateTask
import g4.UserMetadata
import J4.RolloutsState
import J4.RolloutsStateSubscriber

class RolloutsStateUpdater(
    @JvmField val userMetadata: UserMetadata
) : RolloutsStateSubscriber {

    override fun onRolloutsStateChanged(rolloutsState: RolloutsState) {
        // Each incoming entry maps to one assignment, in order; a 300-character parameter value
        // keeps only its first 256 characters.
        val updatedRolloutsState: List<RolloutAssignment> = rolloutsState.rolloutAssignments.map { rolloutState ->
            AutoValue_RolloutAssignment(
                rolloutState.rolloutId,
                rolloutState.parameterKey,
                // Parameter values are cut to at most 256 characters
                rolloutState.parameterValue
                    .let { if (it.length > 256) it.substring(0, 256) else it },
                rolloutState.variantId,
                rolloutState.templateVersion
            )
        }

        // The store is the lock, so the update and the read of its assignments happen together for
        // any code that also synchronizes on it.
        synchronized(userMetadata.rolloutAssignmentStore) {
            // A false result schedules no task.
            if (userMetadata.rolloutAssignmentStore.updateAssignments(updatedRolloutsState)) {
                val assignments = userMetadata.rolloutAssignmentStore.getAssignments()
                userMetadata.backgroundExecutor.execute(
                    RolloutsUpdateTask(userMetadata, assignments)
                )
            }
        }

        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", "Updated Crashlytics Rollout State", null)
        }
    }
}
