/*
 * Builds a ResourceAccessor that stores one model as JSON in a named file under the app's files
 * directory. Reading resolves the file, takes its text, parses it into the raw class and converts
 * it forward into the model. Writing checks the file exists, creates it if needed, converts the
 * model backward, serializes it and writes the text. Each step is chained through QTry with
 * flatMap or map, and the file path is rebuilt on every read and write rather than kept.
 */
package com.elnezo.cuebiqsdk.sdk2.storage;

import android.content.Context;

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;
import com.elnezo.cuebiqsdk.kotlinfeat.QTry;
import com.elnezo.cuebiqsdk.sdk2.JsonParser;

import h.f_2;
import h.r.c.a_2;
import h.r.c.l;
import h.r.d.h_2;
import h.r.d.i_2;

import java.io.File;

public final class CacheStorageKt {
    public static final <RawModel, Model> ResourceAccessor<Model> fileAccessor(final Context context,
                                                                               final String fileName,
                                                                               final Conversion<RawModel, Model> conversion,
                                                                               final JsonParser jsonParser,
                                                                               final Class<RawModel> modelClassType) {
        h_2.b(context, "context");
        h_2.b(fileName, "fileName");
        h_2.b(conversion, "conversion");
        h_2.b(jsonParser, "jsonParser");
        h_2.b(modelClassType, "modelClassType");

        // Resolves the File inside QTry.catching on each read, so getFilesDir is called for every
        // access.
        final class ResolveFile extends i_2 implements a_2<File> {
            ResolveFile() {
                super(0);
            }

            @Override
            public final File invoke() {
                return new File(context.getFilesDir(), fileName);
            }
        }

        // Converts the model backward into RawModel, serializes it against modelClassType, and
        // pairs the JSON text with the target file for WriteFileText.
        final class WriteJson extends i_2 implements l<File, QTry<f_2<? extends File, ? extends String>, ElnezoError>> {
            final Model model;

            WriteJson(Model model) {
                super(1);
                this.model = model;
            }

            @Override
            public final QTry<f_2<? extends File, ? extends String>, ElnezoError> invoke(File file) {
                h_2.b(file, "file");
                return jsonParser.fromObjectToJson(conversion.getBackward().invoke(this.model), modelClassType).map(new PairFileWithText(file));
            }
        }

        // Same path as ResolveFile; the write chain uses its own copy.
        final class ResolveFile_2 extends i_2 implements a_2<File> {
            ResolveFile_2() {
                super(0);
            }

            @Override
            public final File invoke() {
                return new File(context.getFilesDir(), fileName);
            }
        }

        // Creates the file when missing, then writes the model as JSON into it.
        final class RawWriter extends i_2 implements l<Model, QTry<h.l, ElnezoError>> {
            RawWriter() {
                super(1);
            }

            @Override
            public QTry<h.l, ElnezoError> invoke(final Model model) {
                // Example: for a missing file the chain yields the file with a false flag, creates
                // it, pairs it with the JSON text, then writes that text into it.
                return QTry.Companion_2.catching(new ResolveFile_2()).flatMap(FileExistence.INSTANCE).flatMap(EnsureFileCreated.INSTANCE).flatMap(new WriteJson(model)).flatMap(WriteFileText.INSTANCE);
            }
        }

        // Applied with map after parsing, turning RawModel into Model with
        // conversion.getForward().
        final class ConvertToModel extends i_2 implements l<RawModel, Model> {
            ConvertToModel() {
                super(1);
            }

            @Override
            public final Model invoke(RawModel raw) {
                return conversion.getForward().invoke(raw);
            }
        }

        final class ParseJson extends i_2 implements l<String, QTry<RawModel, ElnezoError>> {
            ParseJson() {
                super(1);
            }

            @Override
            public QTry<RawModel, ElnezoError> invoke(String it) {
                h_2.b(it, "it");
                return jsonParser.fromJsonToObject(it, modelClassType);
            }
        }

        // Reads the file text, parses it as JSON and converts the raw model.
        final class RawReader extends i_2 implements a_2<QTry<Model, ElnezoError>> {
            RawReader() {
                super(0);
            }

            @Override
            public final QTry<Model, ElnezoError> invoke() {
                // The resulting QTry goes back to the accessor's caller; in CacheStorage's
                // constructor a failure is only logged.
                return QTry.Companion_2.catching(new ResolveFile())
                        .flatMap(FileToText.INSTANCE)
                        .flatMap(new ParseJson())
                        .map(new ConvertToModel());
            }
        }

        // The reader takes no argument and the writer takes the model, matching CacheStorage's
        // calls getRead().invoke() and getWrite().invoke(data).
        return new ResourceAccessor<>(
                new RawReader(),
                new RawWriter());
    }
}
