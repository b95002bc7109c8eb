/*
 * Provides one shared, prefixed log tag for tracking work constraints.
 */
package app.work

import androidx.work.Logger

@JvmField
val TAG: String = Logger.tagWithPrefix("WorkConstraintsTracker")
