/*
 * Runs Gson's fromJson on the parser, text and target class held by its owning GsonFromJsonMapper,
 * so catching can capture any exception it throws.
 */
package com.elnezo.cuebiqsdk.sdk2;

import h.r.c.a_2;
import h.r.d.i_2;

final class GsonFromJsonCall extends i_2 implements a_2<Object> {

   final GsonFromJsonMapper owner;


   GsonFromJsonCall(GsonFromJsonMapper owner) {
      super(0);
      this.owner = owner;
   }

   public final Object invoke() {
      return owner.parser.getGson().fromJson(owner.json, owner.classType);
   }
}
