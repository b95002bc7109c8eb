/*
 * Logs the ID and tracking-limited flag of a pair as a side step in getGoogleAID's chain, leaving
 * the value unchanged.
 */
package com.elnezo.cuebiqsdk.sdk2;

import com.elnezo.cuebiqsdk.ElnezoSDKImpl;
import com.elnezo.cuebiqsdk.sdk2.extension.Tuple2;

import h.r.c.l;
import h.r.d.h_2;
import h.r.d.i_2;

final class GaidTupleLogger extends i_2 implements l {

   public static final GaidTupleLogger INSTANCE = new GaidTupleLogger();


   GaidTupleLogger() {
      super(1);
   }

   public Object invoke(Object tuple) {
      // The untyped invoke casts its argument to the pair type, so any other argument throws
      // ClassCastException.
      this.invoke((Tuple2<String, Boolean>)tuple);
      return h.l.a;
   }

   public final void invoke(Tuple2<String, Boolean> tuple) {
      h_2.b(tuple, "<name for destructuring parameter 0>");
      String googleAID = tuple.component1();
      // The flag is unboxed, so the pair's second element must not be null; a logged line reads,
      // for example, "getGoogleAID -> GoogleAID: abc isTrackingLimited: false".
      boolean isTrackingLimited = tuple.component2().booleanValue();
      ElnezoSDKImpl.log("getGoogleAID -> GoogleAID: " + googleAID + " isTrackingLimited: " + isTrackingLimited);
   }
}
