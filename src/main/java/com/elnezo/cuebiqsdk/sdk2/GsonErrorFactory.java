/*
 * Produces the generic "Gson parsing error" returned when NonEmptyJsonPredicate rejects an empty
 * string; the rejected text is ignored, so every such error carries the same message.
 */
package com.elnezo.cuebiqsdk.sdk2;

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;
import com.elnezo.cuebiqsdk.sdk2.api.ElnezoException;

import h.r.c.l;
import h.r.d.h_2;
import h.r.d.i_2;

final class GsonErrorFactory extends i_2 implements l<String, ElnezoError.Generic> {

   public static final GsonErrorFactory INSTANCE = new GsonErrorFactory();


   GsonErrorFactory() {
      super(1);
   }

   public final ElnezoError.Generic invoke(String it) {
      h_2.b(it, "it");
      return new ElnezoError.Generic((ElnezoException)(new ElnezoException("Gson parsing error")));
   }
}
