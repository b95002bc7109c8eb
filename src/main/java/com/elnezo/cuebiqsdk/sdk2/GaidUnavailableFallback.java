/*
 * Supplies an unavailable GAID for any error it is given and discards that error; getGoogleAID
 * passes it to getOr as the value for the error case.
 */
package com.elnezo.cuebiqsdk.sdk2;

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;
import com.elnezo.cuebiqsdk.sdk2.models.consent.GAID;

import h.r.c.l;
import h.r.d.h_2;
import h.r.d.i_2;

final class GaidUnavailableFallback extends i_2 implements l<ElnezoError, GAID> {

   public static final GaidUnavailableFallback INSTANCE = new GaidUnavailableFallback();


   GaidUnavailableFallback() {
      super(1);
   }

   public final GAID invoke(ElnezoError it) {
      h_2.b(it, "it");
      return GAID.Companion.unavailable();
   }
}
