/*
 * Takes the value built by FileExistenceCheck, whose a() is the file and b() its exists flag, and
 * returns the file. It returns it at once when the flag is true, or after running
 * CreateFileIfAbsent when it is false.
 */
package com.elnezo.cuebiqsdk.sdk2.storage;

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;
import com.elnezo.cuebiqsdk.kotlinfeat.QTry;

import h.f_2;
import h.r.c.l;
import h.r.d.h_2;
import h.r.d.i_2;

import java.io.File;

final class EnsureFileCreated extends i_2 implements l<f_2<? extends File, ? extends Boolean>, QTry<File, ElnezoError>> {
    public static final EnsureFileCreated INSTANCE = new EnsureFileCreated();

    public final QTry<File, ElnezoError> invoke(f_2<? extends File, ? extends Boolean> fileBooleanPair) {
        h_2.b(fileBooleanPair, "<name for destructuring parameter 0>");
        File file = (File) fileBooleanPair.a();
        // ReturnFile drops the Boolean from createNewFile, so either branch continues the chain
        // with the same File.
        return fileBooleanPair.b().booleanValue()
                ? QTry.Companion_2.success(file)
                : QTry.Companion_2.catching(new CreateFileIfAbsent(file)).map(new ReturnFile(file));
    }

    EnsureFileCreated() {
        super(1);
    }
}
