/*
 * Write-chain step that passes a resolved File to FileExistenceCheck inside QTry.catching, handing
 * on the file together with whether it exists.
 */
package com.elnezo.cuebiqsdk.sdk2.storage;

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;
import com.elnezo.cuebiqsdk.kotlinfeat.QTry;

import h.f_2;
import h.r.c.l;
import h.r.d.h_2;
import h.r.d.i_2;

import java.io.File;

final class FileExistence extends i_2 implements l<File, QTry<f_2<? extends File, ? extends Boolean>, ElnezoError>> {
    public static final FileExistence INSTANCE = new FileExistence();

    public final QTry<f_2<? extends File, ? extends Boolean>, ElnezoError> invoke(File file) {
        h_2.b(file, "file");
        return QTry.Companion_2.catching(new FileExistenceCheck(file));
    }

    FileExistence() {
        super(1);
    }
}
