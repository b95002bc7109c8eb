// Stand-in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics), which is not served
// here. Recorded exceptions are written to the log instead of being reported.
package com.google.firebase.crashlytics;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class FirebaseCrashlytics {
    private static FirebaseCrashlytics instance;
    private final Map<String, String> customKeys = new HashMap<>();

    public static synchronized FirebaseCrashlytics getInstance() {
        if (instance == null) {
            instance = new FirebaseCrashlytics();
        }
        return instance;
    }

    public void recordException(Throwable throwable) {
        Log.e("FirebaseCrashlytics", "Recorded exception " + customKeys, throwable);
    }

    /** Keeps the key with the reports that follow; a null key is refused with IllegalArgumentException. */
    public void setCustomKey(String key, String value) {
        if (key == null) {
            throw new IllegalArgumentException("Custom attribute key must not be null");
        }
        // The number of keys has no limit here; Crashlytics keeps at most 64.
        customKeys.put(key, value);
        Log.i("FirebaseCrashlytics", "Custom key " + key + " = " + value);
    }
}
