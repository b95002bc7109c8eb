/*
 * Sends EventBus log messages to the Android log under the tag `EventBus`. Messages at `Level.OFF`
 * are dropped, and every other level is mapped to an Android priority by its integer value. When a
 * throwable is given, its stack trace is appended after a newline. The companion also holds a
 * null-check helper and a `View` extension that stores an object under a fixed tag key.
 */
package app.misc

import android.util.Log
import android.view.View
import java.util.logging.Level
import org.greenrobot.eventbus.Logger

class AndroidLogger: Logger {
    override fun log(level: Level, msg: String) {
        // `OFF` has the largest integer value, so without this check it would be written at
        // `ERROR`.
        if (level == Level.OFF) {
            return
        }
        val clazzLevel = toAndroidPriority(level)
        Log.println(clazzLevel, "EventBus", msg)
    }

    override fun log(level: Level, msg: String, thrown: Throwable) {
        if (level == Level.OFF) {
            return
        }
        val clazzLevel = toAndroidPriority(level)
        Log.println(clazzLevel, "EventBus", msg + "\n" + Log.getStackTraceString(thrown))
    }

    companion object {
        @JvmStatic
        fun toAndroidPriority(level: Level): Int {
            val value = level.intValue();
            // Buckets by the level's integer value. For example, `CONFIG` (700) is not below
            // `FINE` (500) but is below `INFO` (800), so it maps to `DEBUG`. `FINER` (400) maps to
            // `VERBOSE`, and `SEVERE` (1000) to `ERROR`.
            return when {
                value < Level.FINE.intValue() -> Log.VERBOSE
                value < Level.INFO.intValue() -> Log.DEBUG
                value < Level.WARNING.intValue() -> Log.INFO
                value < Level.SEVERE.intValue() -> Log.WARN
                else -> Log.ERROR
            }
        }

        @JvmStatic
        fun requireNonNull(obj: Any?, msg: String) {
            if (obj == null) throw NullPointerException(msg)
        }

        @JvmStatic
        fun View.setEventTag(savedStateOwner: SavedStateOwner?) {
            // `setTag` with a key requires the key to be an application resource id, or Android
            // throws `IllegalArgumentException`.
            setTag(2131297536, savedStateOwner)
        }
    }

}
