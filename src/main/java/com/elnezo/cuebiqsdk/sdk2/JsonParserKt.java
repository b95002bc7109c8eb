package com.elnezo.cuebiqsdk.sdk2;

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;
import com.elnezo.cuebiqsdk.kotlinfeat.QTry;

import h.r.d.h_2;

public final class JsonParserKt {

   // Reified inline function: usable only where its body is inlined at Kotlin call sites
   public static final <S> QTry<S, ElnezoError> fromJsonToObject(JsonParser parser, String json) {
      h_2.b(parser, "$this$fromJsonToObject");
      h_2.b(json, "json");
      h_2.a(4, "S");

      throw null;
   }

   // Reified inline function: usable only where its body is inlined at Kotlin call sites
   public static final <S> QTry<String, ElnezoError> fromObjectToJson(JsonParser parser, S obj) {
      h_2.b(parser, "$this$fromObjectToJson");
      h_2.a(4, "S");

      throw null;
   }
}
