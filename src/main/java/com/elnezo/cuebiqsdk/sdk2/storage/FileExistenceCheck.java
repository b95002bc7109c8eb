/*
 * Zero-argument function that combines the file with file.exists() through h.i_2.a;
 * EnsureFileCreated reads them back with a() and b().
 */
package com.elnezo.cuebiqsdk.sdk2.storage;

import h.f_2;
import h.r.c.a_2;
import h.r.d.i_2;

import java.io.File;

final class FileExistenceCheck extends i_2 implements a_2<f_2<? extends File, ? extends Boolean>> {
    final File file;

    public final f_2<File, Boolean> invoke() {
        return h.i_2.a(file, file.exists());
    }

    FileExistenceCheck(File file) {
        super(0);
        this.file = file;
    }
}
