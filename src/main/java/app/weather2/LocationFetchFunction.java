/*
 * Handles the result of a location fetch for one request. It logs the time taken and the
 * coordinates, then delivers the location, or falls back to requesting location updates when the
 * result is null. Either path records the outcome with source code 1 and a success flag.
 */
package app.weather2;

import android.location.Location;
import android.os.SystemClock;
import app.toasts.AppLogger;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.UUID;

public final class LocationFetchFunction implements Function1 {
    public final LocationProviderHelper callback;
    public final UUID requestId;
    public final long startTime;

    public LocationFetchFunction(long startTime, LocationProviderHelper locationProviderHelper, UUID uuid) {
        this.startTime = startTime;
        this.callback = locationProviderHelper;
        this.requestId = uuid;
    }

    @Override
    public final Object invoke(Object obj) {
        Location location = (Location) obj;
        long elapsedMs = SystemClock.elapsedRealtime() - this.startTime;
        LocationProviderHelper locationProviderHelper = this.callback;
        String tag = locationProviderHelper.tag;
        StringBuilder sb = new StringBuilder(" \nFetch location success! Take ");
        sb.append(elapsedMs);
        sb.append(" ms \nlocation [");
        // With a null location both values stay null, and StringBuilder writes them as
        // "null;null".
        Double latitude = location != null ? Double.valueOf(location.getLatitude()) : null;
        Double longitude = location != null ? Double.valueOf(location.getLongitude()) : null;
        sb.append(latitude);
        sb.append(";");
        sb.append(longitude);
        sb.append("]");
        // For example, 250 ms at 51.5, -0.12 logs " \nFetch location success! Take 250 ms
        // \nlocation [51.5;-0.12]" after the tag.
        AppLogger.logInfo(tag + sb.toString());
        UUID uuid = this.requestId;
        if (location != null) {
            locationProviderHelper.deliverResult(uuid, location, null);
            LocationProviderHelper.logLocationResult(elapsedMs, 1, true);
        } else {
            // A null result counts as a failure, so the same request id is retried through
            // location updates, and success false is recorded.
            locationProviderHelper.requestLocationUpdates(uuid, "[1] Success but location NULL! -");
            LocationProviderHelper.logLocationResult(elapsedMs, 1, false);
        }
        return Unit.INSTANCE;
    }
}
