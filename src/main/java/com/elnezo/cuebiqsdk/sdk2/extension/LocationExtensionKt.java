/*
 * Maps an Android Location fix into Category.Location, copying coordinates, accuracy, altitude,
 * bearing and fix time.
 */
package com.elnezo.cuebiqsdk.sdk2.extension;

import android.location.Location;

import com.elnezo.cuebiqsdk.sdk2.models.Category;
import com.elnezo.cuebiqsdk.sdk2.models.Coordinates;

import java.util.Date;

public final class LocationExtensionKt {
    public static final Category.Location toLocationCategory(Location location) {
        return new Category.Location(
            new Coordinates(
                location.getLatitude(),
                location.getLongitude()
            ),
            location.getAccuracy(),
            location.getAltitude(),
            location.getBearing(),
            (int) location.getSpeed(),
            new Date(location.getTime())
        );
    }
}
