/*
 * Last step of the write chain: takes the file and JSON text from PairFileWithText, reading them
 * back with a() and b(). It runs the write inside QTry.catching and returns the outcome as a QTry
 * to CacheStorage.write, where success decides whether the cached value changes.
 */
package com.elnezo.cuebiqsdk.sdk2.storage;

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;
import com.elnezo.cuebiqsdk.kotlinfeat.QTry;

import h.f_2;
import h.r.c.l;
import h.r.d.h_2;
import h.r.d.i_2;

import java.io.File;

final class WriteFileText extends i_2 implements l<f_2<? extends File, ? extends String>, QTry<h.l, ElnezoError>> {
    public static final WriteFileText INSTANCE = new WriteFileText();

    public final QTry<h.l, ElnezoError> invoke(f_2<? extends File, ? extends String> fileStringPair) {
        h_2.b(fileStringPair, "<name for destructuring parameter 0>");
        File file = (File) fileStringPair.a();
        String text = (String) fileStringPair.b();

        return QTry.Companion_2.catching(new WriteFileTextCall(file, text));
    }

    WriteFileText() {
        super(1);
    }
}
