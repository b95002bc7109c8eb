/*
 * Static logcat wrapper: every write goes through d, i, w or e. Each of these checks the shared
 * enabled flag before calling android.util.Log under the AppLogger tag. The many named methods
 * below only forward to those four, so changing the level or tag there changes them all. Messages
 * pass through String.valueOf, so a null message logs the text null instead of reaching Log as
 * null.
 */
package app.toasts;

import android.util.Log;

/**
 * The app's logcat logger. Every message goes out under one tag; nothing is written once
 * {@link #enabled} is cleared. The plain log calls write at debug level, errors at error level.
 */
public final class AppLogger {
    private static final String TAG = "AppLogger";

    /** WeatherManager clears this when it starts, which silences all later output. */
    public static boolean enabled = true;

    public static void d(String message) {
        if (enabled) Log.d(TAG, String.valueOf(message));
    }

    public static void i(String message) {
        if (enabled) Log.i(TAG, String.valueOf(message));
    }

    public static void i(Throwable throwable) {
        // The throwable's toString becomes the message, and Log appends the stack trace.
        if (enabled) Log.i(TAG, String.valueOf(throwable), throwable);
    }

    public static void w(String message) {
        if (enabled) Log.w(TAG, String.valueOf(message));
    }

    public static void w(Throwable throwable) {
        // Uses Log's overload with no message, which prints only the throwable and its stack
        // trace.
        if (enabled) Log.w(TAG, throwable);
    }

    public static void e(String message) {
        if (enabled) Log.e(TAG, String.valueOf(message));
    }

    public static void e(Throwable throwable) {
        if (enabled) Log.e(TAG, String.valueOf(throwable), throwable);
    }

    public static void log(String message) { d(message); }

    /**
     * Unlike log(String), which writes at debug level, a Throwable goes out at error level.
     */
    public static void log(Throwable throwable) { e(throwable); }

    public static void debug(String message) { d(message); }

    public static void logDebug(String message) { d(message); }

    public static void logMessage(String message) { d(message); }

    public static void info(String message) { i(message); }

    public static void logInfo(String message) { i(message); }

    public static void warn(String message) { w(message); }

    public static void warning(String message) { w(message); }

    public static void error(Throwable throwable) { e(throwable); }

    public static void exception(Throwable throwable) { e(throwable); }

    public static void logException(Throwable throwable) { e(throwable); }

    public static void logError(Throwable throwable) { e(throwable); }

    /**
     * Java picks this overload or the Throwable one from the argument's static type.
     */
    public static void logError(String message) { e(message); }
}
