/*
 * Reads the current GAID from the global SDK state and, when it is an available one, copies it
 * into the GDPR shared preferences and folds it into the consent held in the SDK status.
 * retrieveAndUpdate wraps the value in a QTry, runs GaidUpdateHandler on success, then maps the
 * value to Unit. GaidUpdateHandler in turn hands SDKStatusUpdate to SDKStatusAccessorKt.modify.
 * The state it changes is the shared preferences and the SDK status behind the accessor passed to
 * the constructor.
 */
package com.elnezo.cuebiqsdk.sdk2.init;

import com.elnezo.cuebiqsdk.ElnezoSDKImpl;
import com.elnezo.cuebiqsdk.gdpr.GDPRSharedPref;
import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;
import com.elnezo.cuebiqsdk.kotlinfeat.QTry;
import com.elnezo.cuebiqsdk.sdk2.GlobalKt;
import com.elnezo.cuebiqsdk.sdk2.SDKStatusAccessor;
import com.elnezo.cuebiqsdk.sdk2.SDKStatusAccessorKt;
import com.elnezo.cuebiqsdk.sdk2.models.SDKStatus;
import com.elnezo.cuebiqsdk.sdk2.models.consent.ConsentKt;
import com.elnezo.cuebiqsdk.sdk2.models.consent.GAID;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

public final class RetrieveAndUpdateGAID
{

    /**
     * Status store whose consent is rewritten with the new GAID by GaidUpdateHandler.
     */
    private final SDKStatusAccessor sdkStatusAccessor;
    /**
     * Receives the GAID identifier and its disabled flag on each successful retrieval.
     */
    private final GDPRSharedPref gdprSharedPref;

    public RetrieveAndUpdateGAID(@NotNull SDKStatusAccessor sdkStatusAccessor,
        @NotNull GDPRSharedPref gdprSharedPref)
    {
        Intrinsics.checkParameterIsNotNull(sdkStatusAccessor, "sdkStatusAccessor");
        Intrinsics.checkParameterIsNotNull(gdprSharedPref, "gdprSharedPref");
        this.sdkStatusAccessor = sdkStatusAccessor;
        this.gdprSharedPref = gdprSharedPref;
    }

    /**
     * Returns a failure built by gaidUnavailable when the current GAID is null or any variant
     * other than GAID.Available. Otherwise it returns a success carrying Unit, after the
     * preferences and status have been updated.
     */
    @NotNull
    public final QTry<Unit, ElnezoError> retrieveAndUpdate()
    {
        GAID.Available gaid = null;
        Object currentGaid = GlobalKt.getCurrent().getGaid().invoke();
        if (currentGaid != null)
        {
            // Narrows by type, so any GAID variant other than Available becomes null and takes the
            // failure branch below.
            currentGaid = currentGaid instanceof GAID.Available ? currentGaid : null;
            if (currentGaid != null) {
                gaid = (GAID.Available) currentGaid;
            }
        }

        // onSuccess runs the persisting side effects only for an available GAID, and map then
        // drops the GAID so callers see Unit.
        return (gaid != null ? QTry.Companion.success(gaid) : QTry.Companion.failure(ElnezoError.Companion.gaidUnavailable()))
              .onSuccess(new RetrieveAndUpdateGAID.GaidUpdateHandler())
              .map(RetrieveAndUpdateGAID.NoOpGaidHandler.INSTANCE);
    }

    private final class SDKStatusUpdate extends Lambda implements Function1<SDKStatus, SDKStatus>
    {
        final GAID.Available gaidModel;

        SDKStatusUpdate(GAID.Available gaidModel)
        {
            super(1);
            this.gaidModel = gaidModel;
        }

        /**
         * Replaces only the consent part of the status, letting ConsentKt.updatingGAIDIfNeeded
         * decide from the current consent and the new GAID what changes.
         */
        public final SDKStatus invoke(@NotNull SDKStatus receiver)
        {
            Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
            return receiver.copy(ConsentKt.updatingGAIDIfNeeded(receiver.getConsent(), this.gaidModel));
        }
    }

    private final class GaidUpdateHandler extends Lambda
        implements Function1<GAID.Available, Unit>
    {
        GaidUpdateHandler()
        {
            super(1);
        }

        public Unit invoke(@NotNull GAID.Available gaidModel)
        {
            Intrinsics.checkParameterIsNotNull(gaidModel, "gaidModel");
            // Any status other than Enabled counts as disabled: a GAID whose status is not Enabled
            // stores true here, while its identifier is still saved on the next line.
            RetrieveAndUpdateGAID.this.gdprSharedPref.setIsGAIDDisabled(gaidModel.getStatus() != GAID.Status.Enabled);
            RetrieveAndUpdateGAID.this.gdprSharedPref.saveGoogleAdvID(gaidModel.getGaid());
            ElnezoSDKImpl.log("UpdateRegulationConsentInit -> check if GAID is modified, update regulation sent status if needed");
            // Preferences are written first, and only then is the SDK status modified through the
            // accessor with the same GAID.
            SDKStatusAccessorKt.modify(RetrieveAndUpdateGAID.this.sdkStatusAccessor, new SDKStatusUpdate(gaidModel));
            return Unit.INSTANCE;
        }
    }

    private static final class NoOpGaidHandler extends Lambda
    implements Function1<GAID.Available, Unit>
    {
        /**
         * Single shared instance built in the static block; the handler keeps no state.
         */
        static final RetrieveAndUpdateGAID.NoOpGaidHandler INSTANCE;

        /**
         * Ignores the GAID and returns Unit, which is how map turns the success value into Unit.
         */
        public Unit invoke(@NotNull GAID.Available it)
        {
            Intrinsics.checkParameterIsNotNull(it, "it");
            return Unit.INSTANCE;
        }

        private NoOpGaidHandler()
        {
            super(1);
        }

        static
        {
            NoOpGaidHandler instance = new RetrieveAndUpdateGAID.NoOpGaidHandler();
            INSTANCE = instance;
        }
    }
}
