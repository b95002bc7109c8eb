/*
 * Holds a prefixed WorkManager log tag for constraint tracking logs.
 */
package app.work.constraints

import androidx.work.Logger

internal object ConstraintTrackingTag {
    val TAG = Logger.tagWithPrefix("ConstraintTrkngWrkr")
}
