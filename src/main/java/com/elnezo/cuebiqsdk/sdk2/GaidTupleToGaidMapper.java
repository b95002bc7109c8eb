/*
 * Builds an available GAID from an ID and tracking-limited pair, taking its status from the flag
 * through getGaidStatus.
 */
package com.elnezo.cuebiqsdk.sdk2;

import com.elnezo.cuebiqsdk.sdk2.extension.Tuple2;
import com.elnezo.cuebiqsdk.sdk2.models.consent.GAID;

import h.r.c.l;
import h.r.d.h_2;
import h.r.d.i_2;

final class GaidTupleToGaidMapper extends i_2 implements l<Tuple2<String, Boolean>, GAID> {

   public static final GaidTupleToGaidMapper INSTANCE = new GaidTupleToGaidMapper();


   GaidTupleToGaidMapper() {
      super(1);
   }

   public final GAID invoke(Tuple2<String, Boolean> tuple) {
      h_2.b(tuple, "<name for destructuring parameter 0>");
      String googleAID = tuple.component1();
      // Unboxing the flag requires the pair's second element to be non-null.
      boolean isTrackingLimited = tuple.component2().booleanValue();
      return GAID.Companion.available(googleAID, GAID.Status.Companion.getGaidStatus(isTrackingLimited));
   }
}
