/*
 * Carries the parser, JSON text and target class of one fromJsonToObject call into flatMap, where
 * invoke runs the Gson read inside catching with ExceptionToParsingErrorMapper.
 */
package com.elnezo.cuebiqsdk.sdk2;

import com.elnezo.cuebiqsdk.kotlinfeat.QTry;

import h.r.c.l;
import h.r.d.h_2;
import h.r.d.i_2;

final class GsonFromJsonMapper extends i_2 implements l {

   final ElnezoGsonParser parser;
   final String json;
   final Class classType;


   GsonFromJsonMapper(ElnezoGsonParser parser, String json, Class classType) {
      super(1);
      this.parser = parser;
      this.json = json;
      this.classType = classType;
   }

   public final QTry invoke(String it) {
      // The argument is only checked; the text actually parsed is the json field captured at
      // construction.
      h_2.b(it, "it");
      return QTry.Companion_2.catching(ExceptionToParsingErrorMapper.INSTANCE, new GsonFromJsonCall(this));
   }

   @Override
   public Object invoke(Object o) {
      return invoke((String) o);
   }
}
