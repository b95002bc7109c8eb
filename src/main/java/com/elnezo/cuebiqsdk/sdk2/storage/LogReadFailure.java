/*
 * Singleton failure handler for CacheStorage's constructor read; it logs the error message through
 * ElnezoSDKImpl.log and does nothing else, so the storage keeps its default value.
 */
package com.elnezo.cuebiqsdk.sdk2.storage;

import com.elnezo.cuebiqsdk.ElnezoSDKImpl;
import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;

import h.r.c.l;
import h.r.d.h_2;
import h.r.d.i_2;

final class LogReadFailure extends i_2 implements l<ElnezoError, h.l> {
    public static final LogReadFailure INSTANCE;

    public final h.l invoke(ElnezoError it) {
        h_2.b(it, "it");
        ElnezoSDKImpl.log("read from accessor failed due to: " + it.getMessage());
        return h.l.a;
    }

    LogReadFailure() {
        super(1);
    }

    static {
        LogReadFailure instance = new LogReadFailure();
        INSTANCE = instance;
    }
}
