/*
 * Turns the info object fetched inside getGoogleAID into a pair of its a() string and its b()
 * flag, for the later steps of that chain.
 */
package com.elnezo.cuebiqsdk.sdk2;

import com.elnezo.cuebiqsdk.sdk2.extension.NullableExtensionKt;
import com.elnezo.cuebiqsdk.sdk2.extension.Tuple2;
import com.google.android.gms.ads.w.a_2;

import h.r.c.l;
import h.r.d.i_2;

final class GaidInfoToTupleMapper extends i_2 implements l<a_2.a_3, Tuple2<String, Boolean>> {

   public static final GaidInfoToTupleMapper INSTANCE = new GaidInfoToTupleMapper();


   GaidInfoToTupleMapper() {
      super(1);
   }

   public final Tuple2<String, Boolean> invoke(a_2.a_3 info) {
      String googleAID;
      // A null info gives null for both parts, and a() may itself return null; zip gets them as
      // they are, and getGoogleAID then screens the mapped value with filterNotNull.
      if(info != null) {
         googleAID = info.a();
      } else {
         googleAID = null;
      }

      Boolean isTrackingLimited;
      if(info != null) {
         isTrackingLimited = Boolean.valueOf(info.b());
      } else {
         isTrackingLimited = null;
      }

      return NullableExtensionKt.zip(googleAID, isTrackingLimited);
   }
}
