/*
 * Reports the device's advertising ID and its status to the server, then records in the stored SDK
 * status that it was sent. It requires both an Available GAID and an app key, and skips with an
 * ignored error when the stored sync state is already Sent. It then calls SyncTrackingGAIDClient
 * for the current ID and, if the state holds a previous ID, reports that one as Disabled. The
 * stored status is written back only after every call has succeeded.
 */
package com.elnezo.cuebiqsdk.sdk2.init;

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;
import com.elnezo.cuebiqsdk.kotlinfeat.QTry;
import com.elnezo.cuebiqsdk.sdk2.SDKStatusAccessor;
import com.elnezo.cuebiqsdk.sdk2.SDKStatusAccessorKt;
import com.elnezo.cuebiqsdk.sdk2.SdkContext;
import com.elnezo.cuebiqsdk.sdk2.api.SyncTrackingGAIDClient;
import com.elnezo.cuebiqsdk.sdk2.extension.NullableExtensionKt;
import com.elnezo.cuebiqsdk.sdk2.extension.Tuple2;
import com.elnezo.cuebiqsdk.sdk2.models.consent.ConsentKt;
import com.elnezo.cuebiqsdk.sdk2.models.consent.GAID;
import com.elnezo.cuebiqsdk.sdk2.models.consent.SyncGAID;

public final class GAIDServerUpdate {
    private final SDKStatusAccessor sdkStatusAccessor;
    private final SdkContext sdkContext;
    private final SyncTrackingGAIDClient syncTrackingGAIDClient;

    public GAIDServerUpdate(SDKStatusAccessor sdkStatusAccessor, SdkContext sdkContext,
            SyncTrackingGAIDClient syncTrackingGAIDClient) {
        this.sdkStatusAccessor = sdkStatusAccessor;
        this.sdkContext = sdkContext;
        this.syncTrackingGAIDClient = syncTrackingGAIDClient;
    }

    public final QTry<h.l, ElnezoError> updateServerIfNeeded() {

        GAID currentGaid = sdkStatusAccessor.get().getConsent().getGaid();
        // Any GAID that is not GAID.Available turns into a gaidUnavailable failure.
        GAID.Available available = currentGaid instanceof GAID.Available ? (GAID.Available) currentGaid : null;
        QTry<GAID.Available, ElnezoError> gaidTry = available != null
                ? QTry.Companion.success(available)
                : QTry.Companion.failure(ElnezoError.Companion.gaidUnavailable());

        String appKey = sdkContext.getAppKey();
        QTry<String, ElnezoError> appKeyTry = appKey != null
                ? QTry.Companion.success(appKey)
                : QTry.Companion.failure(ElnezoError.Companion.missingAppKey());

        // When both checks fail, the lambda merges their errors so both problems are reported
        // together. filterOr then turns the pair into an ignored error when the sync state is
        // already SyncGAID.Sent, which stops the network calls.
        return QTry.Companion.zipMerge(
            gaidTry,
            appKeyTry,
            (ElnezoError e1, ElnezoError e2) -> e1.merge(e2)
        )
            .filterOr(
                (Tuple2<GAID.Available, String> it) -> ElnezoError.Companion.ignored(),
                (Tuple2<GAID.Available, String> it) -> !(sdkStatusAccessor.get()
                        .getConsent().getServerSynchronizationStatus().getSyncGAID() instanceof SyncGAID.Sent)
            )
            .flatMap((Tuple2<GAID.Available, String> tuple) -> {
                GAID.Available gaid = tuple.component1();
                String key = tuple.component2();

                // The current ID is sent with its own status, and map swaps the call's result for
                // the key so the next step can reuse it.
                return syncTrackingGAIDClient.executeCall(
                    gaid.getGaid(),
                    gaid.getStatus(),
                    key
                )
                    .map(it -> key);
            })
            .flatMap((String key) -> {
                // The status is read again here instead of reusing the earlier read.
                SyncGAID syncGAID = NullableExtensionKt.optional(sdkStatusAccessor.get()
                    .getConsent()
                    .getServerSynchronizationStatus()
                    .getSyncGAID());
                SyncGAID.PreviousAndCurrentShouldBeSend previousAndCurrentSent =
                    syncGAID instanceof SyncGAID.PreviousAndCurrentShouldBeSend
                        ? (SyncGAID.PreviousAndCurrentShouldBeSend) syncGAID : null;

                QTry<h.l, ElnezoError> result = null;
                if (previousAndCurrentSent != null) {
                    // The previous ID is always reported as Disabled. If this call fails, the
                    // chain fails and onSuccess never marks the state as sent.
                    result = syncTrackingGAIDClient.executeCall(
                        previousAndCurrentSent.getPreviousGaid(),
                        GAID.Status.Disabled,
                        key
                    );
                }
                // With no previous ID to report, the step still succeeds, so onSuccess runs.
                return result == null ? QTry.Companion.success(h.l.a) : result;
            })
            .onSuccess(it -> {
                // modify rewrites the latest status, replacing its consent with one marked as sent
                // by updatingSyncedGAIDToSent.
                SDKStatusAccessorKt.modify(sdkStatusAccessor, oldStatus ->
                    oldStatus.copy(
                        ConsentKt.updatingSyncedGAIDToSent(oldStatus.getConsent())
                    )
                );
                return h.l.a;
            });
    }
}
