/*
 * Migrates a consent recorded by the older GDPR status tracking into the regulation consent held
 * in the SDK status. migrationConsent reads the consent through the accessor supplier and returns
 * early unless the regulation was never answered and the old status is known. It then reports the
 * old answer through the given callback and rewrites the consent with ConsentUpdate via
 * SDKStatusAccessorKt.modify. The suppliers are invoked again at each use rather than cached.
 */
package com.elnezo.cuebiqsdk.sdk2.migration;

import com.elnezo.cuebiqsdk.ElnezoSDK;
import com.elnezo.cuebiqsdk.ElnezoSDKImpl;
import com.elnezo.cuebiqsdk.gdpr.GDPRStatusProvider;
import com.elnezo.cuebiqsdk.sdk2.SDKStatusAccessor;
import com.elnezo.cuebiqsdk.sdk2.SDKStatusAccessorKt;
import com.elnezo.cuebiqsdk.sdk2.models.SDKStatus;
import com.elnezo.cuebiqsdk.sdk2.models.consent.Consent;
import com.elnezo.cuebiqsdk.sdk2.models.consent.ConsentKt;
import com.elnezo.cuebiqsdk.sdk2.models.consent.RegulationStatus;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

public final class DataMigrationKt
{
    public static final void migrationConsent(
        @NotNull Function0<? extends SDKStatusAccessor> getAccessor,
        @NotNull Function0<? extends GDPRStatusProvider.GDPRComplianceStatus> getGDPRComplianceStatus,
        @NotNull Function1<? super Boolean, Unit> updateCollectionEnableStatusForNonGDPRCountry)
    {
        Intrinsics.checkParameterIsNotNull(getAccessor, "getAccessor");
        Intrinsics.checkParameterIsNotNull(getGDPRComplianceStatus, "getGDPRComplianceStatus");
        Intrinsics.checkParameterIsNotNull(updateCollectionEnableStatusForNonGDPRCountry, "updateCollectionEnableStatusForNonGDPRCountry");

        Consent consent = getAccessor.invoke().get().getConsent();
        boolean neverAnswered = consent.getRegulation().getRegulationStatus() instanceof RegulationStatus.NeverAnswered;
        boolean isInternallyTracked = getGDPRComplianceStatus.invoke()
            != GDPRStatusProvider.GDPRComplianceStatus.UNKNOWN;
        // Migration needs both conditions. An already answered regulation, or an UNKNOWN old
        // status, leaves everything unchanged and logs nothing.
        if (!neverAnswered || !isInternallyTracked)
            return;

        StringBuilder message = new StringBuilder();

        ElnezoSDKImpl.log(message.append("migrationConsent -> old explicit consent was given as ")
            .append(getGDPRComplianceStatus.invoke().name())
            .append(" and migration is needed")
            .toString());
        // Collection is enabled for any old status except REFUSED: REFUSED passes false, and
        // ACCEPTED passes true.
        updateCollectionEnableStatusForNonGDPRCountry.invoke(getGDPRComplianceStatus.invoke()
            != GDPRStatusProvider.GDPRComplianceStatus.REFUSED);
        // The callback above runs before the SDK status is modified.
        SDKStatusAccessorKt.modify(getAccessor.invoke(), new ConsentUpdate(consent, getGDPRComplianceStatus));
    }

    /**
     * Builds the new consent from the consent captured at the start of migrationConsent, not from
     * the receiver's own consent.
     */
    private static final class ConsentUpdate extends Lambda implements Function1<SDKStatus, SDKStatus>
    {
        final Consent consent;
        final Function0 getGDPRComplianceStatus;

        ConsentUpdate(Consent consent, Function0 getGDPRComplianceStatus)
        {
            super(1);
            this.consent = consent;
            this.getGDPRComplianceStatus = getGDPRComplianceStatus;
        }

        public final SDKStatus invoke(@NotNull SDKStatus receiver)
        {
            Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
            // Only ACCEPTED counts as accepted, so REFUSED yields false here. The consent flow is
            // always recorded as CONSENT_NOTICE.
            return receiver.copy(ConsentKt.updateRegulationConsent(this.consent,
                (GDPRStatusProvider.GDPRComplianceStatus) this.getGDPRComplianceStatus.invoke()
                    == GDPRStatusProvider.GDPRComplianceStatus.ACCEPTED,
                ElnezoSDK.RegulationConsentFlow.CONSENT_NOTICE,
                ""));
        }
    }
}
