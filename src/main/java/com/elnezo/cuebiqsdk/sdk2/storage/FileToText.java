/*
 * First step of the read chain after the file is resolved: runs a FileToTextReader for the file
 * inside QTry.catching and hands the resulting String to JSON parsing.
 */
package com.elnezo.cuebiqsdk.sdk2.storage;

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;
import com.elnezo.cuebiqsdk.kotlinfeat.QTry;

import h.r.c.l;
import h.r.d.h_2;
import h.r.d.i_2;

import java.io.File;

final class FileToText extends i_2 implements l<File, QTry<String, ElnezoError>> {
    public static final FileToText INSTANCE = new FileToText();

    public final QTry<String, ElnezoError> invoke(File it) {
        h_2.b(it, "it");
        return QTry.Companion_2.catching(new FileToTextReader(it));
    }

    FileToText() {
        super(1);
    }
}
