package com.elnezo.cuebiqsdk.sdk2.extension;

import com.elnezo.cuebiqsdk.sdk2.models.serializer.JsonSerializable;
import com.elnezo.cuebiqsdk.sdk2.models.serializer.SealedSerializer;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import h.r.d.h_2;

/**
 * The type T of these functions is only known at inlined call sites; called directly they always throw.
 */
public final class GsonExtensionKt {
    public static final <T extends JsonSerializable> GsonBuilder registerTypeAdapter(GsonBuilder builder,
            SealedSerializer<T> serializer) {
        h_2.a(4, "T");
        // throw null raises NullPointerException, so a direct call never returns; the two methods
        // below behave the same.
        throw null;
    }

    public static final <T> T fromTypedJson(Gson gson, String string) {
        h_2.a(4, "T");
        throw null;
    }

    public static final <T> String toTypedJson(Gson gson, T target) {
        h_2.a(4, "T");
        throw null;
    }
}
