/*
 * Static logcat wrapper with no on/off switch: d, i, e and exception always write under the
 * DebugLog tag, and every other method forwards to one of them by level. String.valueOf turns a
 * null message into the text null, so Log never gets a null message.
 */
package app.savedstate;

import android.util.Log;

/**
 * Logcat output of the ads and startup code, under its own tag. Callers put their own log tag
 * at the start of the message.
 */
public final class DebugLog {
    private static final String TAG = "DebugLog";

    public static void d(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void i(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void e(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void exception(Throwable throwable) {
        // The message is the throwable's toString, and Log appends its stack trace after it.
        Log.e(TAG, String.valueOf(throwable), throwable);
    }

    public static void log(String message) { d(message); }

    public static void debug(String message) { d(message); }

    public static void logDebug(String message) { d(message); }

    public static void logd(String message) { d(message); }

    public static void info(String message) { i(message); }

    public static void logInfo(String message) { i(message); }

    public static void logi(String message) { i(message); }

    public static void error(String message) { e(message); }

    public static void logError(String message) { e(message); }

    public static void logException(Throwable throwable) { exception(throwable); }
}
