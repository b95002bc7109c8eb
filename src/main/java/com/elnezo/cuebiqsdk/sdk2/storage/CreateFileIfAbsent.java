/*
 * Wraps file.createNewFile() as a zero-argument function for QTry.catching, giving true when a new
 * file was made and false when one already existed.
 */
package com.elnezo.cuebiqsdk.sdk2.storage;

import h.r.c.a_2;
import h.r.d.i_2;

import java.io.File;
import java.io.IOException;

final class CreateFileIfAbsent extends i_2 implements a_2<Boolean> {
    final File file;

    public final Boolean invoke() {
        try {
            return file.createNewFile();
        } catch (IOException e) {
            // Rethrown unchecked so that QTry.catching turns it into a failure.
            throw CreateFileIfAbsent.<RuntimeException>sneakyThrow(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    CreateFileIfAbsent(File file) {
        super(0);
        this.file = file;
    }
}
