/*
 * Mapping step in the write chain: attaches the serialized JSON String to the target file via
 * h.i_2.a, so WriteFileText receives both.
 */
package com.elnezo.cuebiqsdk.sdk2.storage;

import h.f_2;
import h.r.c.l;
import h.r.d.h_2;
import h.r.d.i_2;

import java.io.File;

final class PairFileWithText extends i_2 implements l<String, f_2<? extends File, ? extends String>> {
    final File file;

    public final f_2<File, String> invoke(String it) {
        h_2.b(it, "it");
        return h.i_2.a(file, it);
    }

    PairFileWithText(File file) {
        super(1);
        this.file = file;
    }
}
