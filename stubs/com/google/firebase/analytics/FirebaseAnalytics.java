// Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics), which is not served
// here. Nothing is sent anywhere: events and user properties are kept in memory and written to the
// log.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    /** Logged events in order, each as its name and parameters. */
    public final List<Map.Entry<String, Bundle>> events = new ArrayList<>();
    /** The last value set for each user property. */
    public final Map<String, String> userProperties = new LinkedHashMap<>();

    private FirebaseAnalytics() {
    }

    /**
     * The context is ignored; the events and userProperties fields exist only here.
     */
    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        synchronized (events) {
            events.add(new java.util.AbstractMap.SimpleImmutableEntry<>(name, params));
        }
        Log.d("FirebaseAnalytics", "logEvent " + name + " " + params);
    }

    public void setUserProperty(String name, String value) {
        synchronized (userProperties) {
            // A null value stays as an entry; the SDK removes the property instead.
            userProperties.put(name, value);
        }
        Log.d("FirebaseAnalytics", "setUserProperty " + name + " = " + value);
    }
}
