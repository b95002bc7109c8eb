/*
 * Runs the start-up sequence that refreshes the locally known GAID and then pushes regulation
 * consent, GAID and location status to the server. updateIfNeeded starts from
 * RetrieveAndUpdateGAID.retrieveAndUpdate and chains three private step classes with flatMap. Each
 * step calls one server-update collaborator supplied to the constructor. Every intermediate
 * result, including the GAID retrieval, passes through QTryKt.discardError before the next step is
 * chained. The steps share no state besides the four injected collaborators, which are held for
 * the life of the object.
 */
package com.elnezo.cuebiqsdk.sdk2.init;

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;
import com.elnezo.cuebiqsdk.kotlinfeat.QTry;
import com.elnezo.cuebiqsdk.kotlinfeat.QTryKt;
import com.elnezo.cuebiqsdk.sdk2.regulation.RegulationConsentServerUpdate;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

public final class UpdateServerInit
{

    private final RegulationConsentServerUpdate regulationConsentUpdate;
    private final LocationStatusServerUpdate locationStatusUpdate;
    private final RetrieveAndUpdateGAID retrieveAndUpdateGAID;
    private final GAIDServerUpdate gaidServerUpdate;

    public UpdateServerInit(@NotNull RegulationConsentServerUpdate regulationConsentUpdate,
        @NotNull LocationStatusServerUpdate locationStatusUpdate,
        @NotNull RetrieveAndUpdateGAID retrieveAndUpdateGAID,
        @NotNull GAIDServerUpdate gaidServerUpdate)
    {
        Intrinsics.checkParameterIsNotNull(regulationConsentUpdate, "regulationConsentUpdate");
        Intrinsics.checkParameterIsNotNull(locationStatusUpdate, "locationStatusUpdate");
        Intrinsics.checkParameterIsNotNull(retrieveAndUpdateGAID, "retrieveAndUpdateGAID");
        Intrinsics.checkParameterIsNotNull(gaidServerUpdate, "gaidServerUpdate");
        this.regulationConsentUpdate = regulationConsentUpdate;
        this.locationStatusUpdate = locationStatusUpdate;
        this.retrieveAndUpdateGAID = retrieveAndUpdateGAID;
        this.gaidServerUpdate = gaidServerUpdate;
    }

    /**
     * Retrieves the GAID, then updates regulation consent, GAID and location status on the server.
     *
     * @return Quick try, Either<Unit | ElnezoError>
     */
    @NotNull
    public final QTry<Unit, ElnezoError> updateIfNeeded()
    {
        // The chain fixes the order: local GAID retrieval, then regulation consent, then the GAID
        // server update, and location status last. Each step receives the previous Unit value and
        // ignores it.
        return QTryKt.discardError(retrieveAndUpdateGAID
              .retrieveAndUpdate())
              .flatMap(new UpdateServerInit.RegulationConsentStep())
              .flatMap(new UpdateServerInit.GaidServerStep())
              .flatMap(new UpdateServerInit.LocationStatusStep());
    }

    /**
     * Last step of the chain; its result, after discardError, is what updateIfNeeded returns.
     */
    private final class LocationStatusStep extends Lambda implements Function1<Unit, QTry<Unit, ElnezoError>>
    {
        LocationStatusStep()
        {
            super(1);
        }

        @NotNull
        public final QTry<Unit, ElnezoError> invoke(@NotNull Unit it)
        {
            Intrinsics.checkParameterIsNotNull(it, "it");
            return QTryKt.discardError(UpdateServerInit.this.locationStatusUpdate.updateServerIfNeeded());
        }
    }

    /**
     * Runs after the regulation consent step, so the GAID sent to the server follows the local
     * GAID refresh done at the start of the chain.
     */
    private final class GaidServerStep extends Lambda implements Function1<Unit, QTry<Unit, ElnezoError>>
    {
        GaidServerStep()
        {
            super(1);
        }

        @NotNull
        public final QTry<Unit, ElnezoError> invoke(@NotNull Unit it)
        {
            Intrinsics.checkParameterIsNotNull(it, "it");
            return QTryKt.discardError(UpdateServerInit.this.gaidServerUpdate.updateServerIfNeeded());
        }
    }

    /**
     * First server step, chained directly on the result of the local GAID retrieval.
     */
    private final class RegulationConsentStep extends Lambda
        implements Function1<Unit, QTry<Unit, ElnezoError>>
    {
        RegulationConsentStep()
        {
            super(1);
        }

        @NotNull
        public final QTry<Unit, ElnezoError> invoke(@NotNull Unit it)
        {
            Intrinsics.checkParameterIsNotNull(it, "it");
            return QTryKt.discardError(UpdateServerInit.this.regulationConsentUpdate.updateServerIfNeeded());
        }
    }
}
