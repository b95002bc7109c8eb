/*
 * Ignores the createNewFile result and returns the captured file, so the write chain continues
 * with the same File whether or not it was newly created.
 */
package com.elnezo.cuebiqsdk.sdk2.storage;

import h.r.c.l;
import h.r.d.i_2;

import java.io.File;

final class ReturnFile extends i_2 implements l<Boolean, File> {
    final File file;

    public final File invoke(Boolean created) {
        return file;
    }

    ReturnFile(File file) {
        super(1);
        this.file = file;
    }
}
