/*
 * Keeps the Context it is built with and opens the private preferences file once, in the
 * constructor, for later reads of the stored app key.
 */
package com.elnezo.cuebiqsdk.sdk2;

import android.content.Context;
import android.content.SharedPreferences;

import h.r.d.h_2;

public final class SdkContext {

   private final Context context;
   private final SharedPreferences sharedPref;


   public SdkContext(Context context) {
      h_2.b(context, "context");
      this.context = context;
      // The file is "elnezo_preference" and mode 0 is MODE_PRIVATE.
      SharedPreferences sharedPreferences = this.context.getSharedPreferences("elnezo_preference", 0);
      h_2.a(sharedPreferences, "context.getSharedPrefere…CE, Context.MODE_PRIVATE)");
      this.sharedPref = sharedPreferences;
   }

   public final Context getContext() {
      return this.context;
   }

   public final String getAppKey() {
      // Returns null when no key has been stored, since null is the default passed to getString.
      return this.sharedPref.getString("beaudience_appkey", (String)null);
   }
}
