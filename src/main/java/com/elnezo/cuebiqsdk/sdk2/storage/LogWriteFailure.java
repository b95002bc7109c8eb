/*
 * Singleton failure handler for CacheStorage.write that logs the error message through
 * ElnezoSDKImpl.log. The QTry returned by onFailure is what write returns, and _currentValue is
 * left unchanged.
 */
package com.elnezo.cuebiqsdk.sdk2.storage;

import com.elnezo.cuebiqsdk.ElnezoSDKImpl;
import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;

import h.r.c.l;
import h.r.d.h_2;
import h.r.d.i_2;

final class LogWriteFailure extends i_2 implements l<ElnezoError, h.l> {
    public static final LogWriteFailure INSTANCE;

    public h.l invoke(ElnezoError it) {
        h_2.b(it, "it");
        ElnezoSDKImpl.log("unable to write data using accessor due to: " + it.getMessage());
        return h.l.a;
    }

    LogWriteFailure() {
        super(1);
    }

    static {
        LogWriteFailure instance = new LogWriteFailure();
        INSTANCE = instance;
    }
}
