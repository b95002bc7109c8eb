/*
 * Keeps one in-memory value of a model type, backed by a list of resource accessors ordered newest
 * to oldest. The constructor starts from a default value and runs the head accessor's read. It
 * chains each tail accessor's read onto that with or, and a success replaces the default; a
 * failure is only logged. After construction, getCurrentValue returns the field and never reads
 * the accessors again. write skips persisting when the new value equals the current one, otherwise
 * writes through the head accessor only and updates the field on success. The Companion factories
 * each build a storage from one accessor passed as the list head.
 */
package com.elnezo.cuebiqsdk.sdk2.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;
import com.elnezo.cuebiqsdk.kotlinfeat.QTry;
import com.elnezo.cuebiqsdk.model.wrapper.TrackRequest;
import com.elnezo.cuebiqsdk.model.wrapper.TrackRequestRawV1;
import com.elnezo.cuebiqsdk.sdk2.ElnezoGsonParser;
import com.elnezo.cuebiqsdk.sdk2.models.consent.GAID;
import com.elnezo.cuebiqsdk.sdk2.models.consent.RegulationConsent;
import com.elnezo.cuebiqsdk.sdk2.models.consent.RegulationStatus;
import com.elnezo.cuebiqsdk.sdk2.models.consent.ServerSynchronizationStatus;
import com.elnezo.cuebiqsdk.sdk2.models.rawmodels.GAIDRawV1;
import com.elnezo.cuebiqsdk.sdk2.models.rawmodels.RegulationConsentRawV1;
import com.elnezo.cuebiqsdk.sdk2.models.rawmodels.ServerSynchronizationStatusRawV1;
import com.elnezo.cuebiqsdk.utils.NonEmptyList;
import com.elnezo.cuebiqsdk.utils.Utils;

import java.util.Iterator;

import h.r.c.l;
import h.r.d.h_2;
import h.r.d.i_2;

public final class CacheStorage<Model> implements Storage<Model> {
    public static final Companion Companion = new Companion();

    /**
     * The head is the only accessor write uses; the tail is consulted only during construction, as
     * read fallbacks.
     */
    private final NonEmptyList<ResourceAccessor<Model>> resourceAccessorListNewestToOldest;
    /**
     * Holds defaultValue until a successful constructor read or a successful head write replaces
     * it; getCurrentValue returns it without touching storage.
     */
    private Model _currentValue;

    public CacheStorage(final Model defaultValue,
                        NonEmptyList<ResourceAccessor<Model>> resourceAccessorListNewestToOldest) {
        super();

        h_2.b(defaultValue, "defaultValue");
        h_2.b(resourceAccessorListNewestToOldest, "resourceAccessorListNewestToOldest");

        this.resourceAccessorListNewestToOldest = resourceAccessorListNewestToOldest;
        this._currentValue = defaultValue;

        // Callback given to onSuccess of the combined read; it overwrites the default held in
        // _currentValue with the value that was read.
        final class SetCurrentValue extends i_2 implements l<Model, h.l> {
            SetCurrentValue() {
                super(1);
            }

            @Override
            public h.l invoke(Model it) {
                h_2.b(it, "it");
                _currentValue = it;
                return h.l.a;
            }
        }

        // Read from the newest accessor first, falling back to the older ones in order.
        Iterable tail = this.resourceAccessorListNewestToOldest.getTail();
        // The head read is invoked right here, while each tail accessor contributes its read
        // function itself, not its result, to or.
        QTry<Model, ElnezoError> result = this.resourceAccessorListNewestToOldest.getHead()
                .getRead().invoke();
        Iterator iterator = tail.iterator();
        while (iterator.hasNext()) {
            ResourceAccessor accessor = (ResourceAccessor) iterator.next();
            // Example: with accessors A (newest), B and C the chain becomes
            // A.read().or(B.read).or(C.read).
            result = result.or(accessor.getRead());
        }

        // A failed chain is only logged through LogReadFailure, leaving _currentValue at
        // defaultValue.
        result.onSuccess(new SetCurrentValue())
                .onFailure(LogReadFailure.INSTANCE);
    }

    /**
     * Static shortcuts that forward to the matching Companion factories.
     */
    public static final CacheStorage<TrackRequest> buffer(SharedPreferences preferences) {
        return Companion.buffer(preferences);
    }

    public static final CacheStorage<GAID> gaid(Context context) {
        return Companion.gaid(context);
    }

    public static final CacheStorage<RegulationConsent> regulationConsent(Context context) {
        return Companion.regulationConsent(context);
    }

    public static final CacheStorage<ServerSynchronizationStatus> serverSynchronization(Context context) {
        return Companion.serverSynchronization(context);
    }

    @Override
    public Model getCurrentValue() {
        return _currentValue;
    }

    @Override
    public QTry<h.l, ElnezoError> modify(l<? super Model, ? extends Model> f) {
        h_2.b(f, "f");
        // The read-modify-write behaviour comes from Storage.DefaultImpls, which receives this
        // storage and f.
        return Storage.DefaultImpls.modify(this, f);
    }

    @Override
    public QTry<h.l, ElnezoError> write(final Model data) {
        QTry<h.l, ElnezoError> result;
        h_2.b(data, "data");

        h.l b = h.l.a;

        // Passed to onSuccess of the head write, so a failed write leaves _currentValue at its
        // previous value.
        final class SetValueOnSuccess extends i_2 implements l<h.l, h.l> {
            final Model data;

            SetValueOnSuccess(Model data) {
                super(1);
                this.data = data;
            }

            @Override
            public h.l invoke(h.l it) {
                h_2.b(it, "it");
                _currentValue = this.data;
                return h.l.a;
            }
        }

        // Nothing to persist when the value is unchanged.
        if(h_2.a(_currentValue, data)) {
            return QTry.Companion_2.success(b);
        }

        // Only the head accessor is written; the accessors in the tail keep whatever they held.
        result = ((QTry) ((ResourceAccessor)
                        resourceAccessorListNewestToOldest.getHead())
                        .getWrite()
                        .invoke(data))
                .onSuccess(new SetValueOnSuccess(data))
                .onFailure(LogWriteFailure.INSTANCE);

        return result;
    }

    public static final class Companion {
        private Companion() {

        }

        /**
         * Backed by SharedPreferences under SharedPreferenceKey.Payload, with an empty new
         * TrackRequest as the default; the other factories use files in the app files directory.
         */
        public final CacheStorage<TrackRequest> buffer(SharedPreferences sharedPreferences) {
            h_2.b(sharedPreferences, "sharedPreferences");
            return new CacheStorage<>(
                    new TrackRequest(),
                    new NonEmptyList<>(
                            SharedPreferenceAccessorKt.sharedPreferenceAccessor(
                                    sharedPreferences,
                                    SharedPreferenceKey.Payload,
                                    TrackRequestRawV1.Companion_2.getConversion(),
                                    new ElnezoGsonParser(Utils.GSONRaw),
                                    TrackRequestRawV1.class
                            ), null, 2,null
                    )
            );
        }

        /**
         * GAID.Unavailable.INSTANCE remains the value when the "gaid" file cannot be read.
         */
        public final CacheStorage<GAID> gaid(Context context) {
            h_2.b(context, "context");
            return new CacheStorage<>(
                    GAID.Unavailable.INSTANCE,
                    new NonEmptyList<>(
                            CacheStorageKt.fileAccessor(
                                    context,
                                    "gaid",
                                    GAIDRawV1.Companion_2.getConversion(),
                                    new ElnezoGsonParser(Utils.GSONRaw),
                                    GAIDRawV1.class
                            ), null, 2, null
                    )
            );
        }

        /**
         * Until a "regulation_consent" file is read successfully, the consent status is
         * RegulationStatus.NeverAnswered.
         */
        public final CacheStorage<RegulationConsent> regulationConsent(Context context) {
            h_2.b(context, "context");
            return new CacheStorage<>(
                    new RegulationConsent(RegulationStatus.NeverAnswered.INSTANCE),
                    new NonEmptyList<>(
                            CacheStorageKt.fileAccessor(
                                    context,
                                    "regulation_consent",
                                    RegulationConsentRawV1.Companion_2.getConversion(),
                                    new ElnezoGsonParser(Utils.GSONRaw),
                                    RegulationConsentRawV1.class
                            ), null, 2, null
                    )
            );
        }

        /**
         * The default comes from ServerSynchronizationStatus.Companion.starting() when
         * "server_synchronization_status" cannot be read.
         */
        public final CacheStorage<ServerSynchronizationStatus> serverSynchronization(Context context) {
            h_2.b(context, "context");
            return new CacheStorage<>(
                    ServerSynchronizationStatus.Companion.starting(),
                    new NonEmptyList<>(
                            CacheStorageKt.fileAccessor(
                                    context,
                                    "server_synchronization_status",
                                    ServerSynchronizationStatusRawV1.Companion_2.getConversion(),
                                    new ElnezoGsonParser(Utils.GSONRaw),
                                    ServerSynchronizationStatusRawV1.class
                            ), null, 2, null
                    )
            );
        }
    }
}
