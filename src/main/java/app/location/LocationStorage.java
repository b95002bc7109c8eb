/*
 * Saves a latitude and longitude as a single string preference.
 */
package app.location;

import android.content.Context;

import app.toasts.PrefsHelper;

/**
 * Keeps the last detected location where DetectLocationHelper reads it back when GPS is off: the
 * "last_location_detected" preference, as "lat-lng".
 */
public final class LocationStorage {

    public static void saveLocation(Context context, double latitude, double longitude) {
        // The doubles print with Double.toString, so 48.85 and 2.35 become "48.85-2.35".
        PrefsHelper.putString(context, "last_location_detected", latitude + "-" + longitude);
    }
}
