/*
 * Zero-argument function returning the String that b_2.a produces from the file and c_2.a;
 * FileToText runs it inside QTry.catching.
 */
package com.elnezo.cuebiqsdk.sdk2.storage;

import h.q.b_2;
import h.r.c.a_2;
import h.r.d.i_2;
import h.u.c_2;

import java.io.File;

final class FileToTextReader extends i_2 implements a_2<String> {
    final File file;

    @Override
    public final String invoke() {
        return b_2.a(file, c_2.a);
    }

    FileToTextReader(File file) {
        super(0);
        this.file = file;
    }
}
