/*
 * Converts JSON text to objects and back with the Gson instance given at construction, and reports
 * failures as QTry errors instead of thrown exceptions. Reading first screens the text with
 * NonEmptyJsonPredicate and GsonErrorFactory, then hands it to GsonFromJsonMapper, which runs Gson
 * inside catching.
 */
package com.elnezo.cuebiqsdk.sdk2;

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;
import com.elnezo.cuebiqsdk.kotlinfeat.QTry;
import com.google.gson.Gson;

import h.r.c.a_2;
import h.r.d.h_2;

public final class ElnezoGsonParser implements JsonParser {

   private final Gson gson;

   public ElnezoGsonParser(Gson gson) {
      h_2.b(gson, "gson");
      this.gson = gson;
   }

   @Override
   public <S> QTry<S, ElnezoError> fromJsonToObject(final String json, Class<S> classType) {
      h_2.b(json, "json");
      h_2.b(classType, "classType");
      // An empty json ends as the generic "Gson parsing error"; any text of one or more
      // characters, even a single space, goes on to Gson, whose exceptions become parsing errors.
      return QTry.Companion_2.success(json).filterOr(GsonErrorFactory.INSTANCE, NonEmptyJsonPredicate.INSTANCE).flatMap(new GsonFromJsonMapper(this, json, classType));
   }

   @Override
   public <S> QTry<String, ElnezoError> fromObjectToJson(final S obj, final Class<S> classType) {
      h_2.b(classType, "classType");
      return QTry.Companion_2.catching(ToJsonExceptionMapper.INSTANCE, new a_2<String>() {
         public final String invoke() {
            return ((ElnezoGsonParser)ElnezoGsonParser.this).getGson().toJson(obj, classType);
         }
      });
   }

   public final Gson getGson() {
      return this.gson;
   }
}
