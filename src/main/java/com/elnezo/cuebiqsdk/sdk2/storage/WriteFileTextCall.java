/*
 * Zero-argument function that calls b_2.a with the file and text, passing null and 2 for the
 * remaining arguments, and returns h.l.a; WriteFileText runs it inside QTry.catching.
 */
package com.elnezo.cuebiqsdk.sdk2.storage;

import h.q.b_2;
import h.r.c.a_2;
import h.r.d.i_2;

import java.io.File;

final class WriteFileTextCall extends i_2 implements a_2<h.l> {

    final File file;
    final String text;

    @Override
    public final h.l invoke() {
        b_2.a(file, text, null, 2, null);
        return h.l.a;
    }

    WriteFileTextCall(File file, String text) {
        super(0);
        this.file = file;
        this.text = text;
    }
}
