/*
 * Handles a successful last-known-location lookup. It logs, measures the time since startTime on
 * the elapsedRealtime clock, and delivers the location for requestId to the helper. It then
 * records the result with source code 3 and success true.
 */
package app.weather2;

import android.location.Location;
import android.os.SystemClock;
import app.toasts.AppLogger;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.UUID;

public final class LastLocationFunction implements Function1 {
    public final LocationProviderHelper callback;
    public final UUID requestId;
    /**
     * Must come from SystemClock.elapsedRealtime(), because invoke subtracts it from that clock.
     */
    public final long startTime;

    public LastLocationFunction(long startTime, LocationProviderHelper locationProviderHelper, UUID uuid) {
        this.callback = locationProviderHelper;
        this.startTime = startTime;
        this.requestId = uuid;
    }

    @Override
    public final Object invoke(Object obj) {
        Location location = (Location) obj;
        LocationProviderHelper locationProviderHelper = this.callback;
        AppLogger.logDebug(locationProviderHelper.tag.concat(" \nGet last known location success!"));
        long elapsedMs = SystemClock.elapsedRealtime() - this.startTime;
        // The location is passed on without a null check, unlike in LocationFetchFunction.
        locationProviderHelper.deliverResult(this.requestId, location, null);
        LocationProviderHelper.logLocationResult(elapsedMs, 3, true);
        return Unit.INSTANCE;
    }
}
