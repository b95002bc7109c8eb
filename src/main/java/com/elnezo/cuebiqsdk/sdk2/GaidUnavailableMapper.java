/*
 * Maps every exception from the ID lookup to the same gaidUnavailable error, dropping the
 * exception and its message; getGoogleAID passes it to catching.
 */
package com.elnezo.cuebiqsdk.sdk2;

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;

import h.r.c.l;
import h.r.d.h_2;
import h.r.d.i_2;

final class GaidUnavailableMapper extends i_2 implements l<Exception, ElnezoError> {

   public static final GaidUnavailableMapper INSTANCE = new GaidUnavailableMapper();


   GaidUnavailableMapper() {
      super(1);
   }

   public final ElnezoError invoke(Exception it) {
      h_2.b(it, "it");
      return ElnezoError.Companion.gaidUnavailable();
   }
}
