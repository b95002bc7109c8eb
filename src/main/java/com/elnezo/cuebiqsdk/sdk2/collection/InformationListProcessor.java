/*
 * Builds an Info that pairs a given Category with device Metadata sampled at call time from
 * Global's suppliers, optionally including the public IP fetched through SyncEchoClient. The IP
 * lookup runs first as a blocking network call, and Metadata is assembled only after it returns. A
 * failed lookup has its error message logged before success() is read, so the build goes on rather
 * than throwing.
 */
package com.elnezo.cuebiqsdk.sdk2.collection;

import com.elnezo.cuebiqsdk.ElnezoSDKImpl;
import com.elnezo.cuebiqsdk.sdk2.Global;
import com.elnezo.cuebiqsdk.sdk2.api.SyncEchoClient;
import com.elnezo.cuebiqsdk.sdk2.models.Category;
import com.elnezo.cuebiqsdk.sdk2.models.Info;
import com.elnezo.cuebiqsdk.sdk2.models.IpAddress;
import com.elnezo.cuebiqsdk.sdk2.models.Metadata;
import com.elnezo.cuebiqsdk.sdk2.models.consent.LocationPermissionStatus;

import h.r.d.e_2;

public final class InformationListProcessor {
    private final SyncEchoClient syncClient;
    private final Global global;

    public InformationListProcessor(SyncEchoClient syncClient, Global global) {
        this.syncClient = syncClient;
        this.global = global;
    }

    /**
     * Default-arguments constructor: bit 0 of defaultsMask makes syncClient default to null.
     */
    public InformationListProcessor(SyncEchoClient syncClient, Global global, int defaultsMask, e_2 marker) {
        // When bit 0 is set the client is null, and getIpAddress then returns null for every Info
        // this instance builds.
        this((defaultsMask & 1) != 0 ? null : syncClient, global);
    }

    private IpAddress getIpAddress(boolean shouldFetchIp) {
        // A false flag and a missing client both give the same null, so callers cannot tell the
        // two apart.
        SyncEchoClient client = shouldFetchIp ? syncClient : null;
        if (client == null) {
            return null;
        }
        return (IpAddress) client.executeCall().onFailure(error -> {
            ElnezoSDKImpl.log(error.getMessage());
            return h.l.a;
        }).success();
    }

    public final Info buildInfoWithLocation(Category category, boolean shouldFetchIp) {

        IpAddress ipAddress = getIpAddress(shouldFetchIp);

        // Each Global value is read through invoke() at this moment, so the snapshot reflects
        // device state at build time. The first argument is always null here, and the permission
        // status is derived from the OS version that Global supplies.
        Metadata metadata = new Metadata(
            null,
            ((Boolean) global.isDebugMode().invoke()).booleanValue(),
            (Float) global.getDeviceBatteryLevel().invoke(),
            (String) global.getDataConnectionType().invoke(),
            (Boolean) global.isNetworkRoaming().invoke(),
            (Boolean) global.isAppInBackground().invoke(),
            ipAddress,
            (LocationPermissionStatus) global.getLocationPermissionStatus().invoke(global.getOsVersion().invoke())
        );

        return new Info(category, metadata);
    }

}
