/*
 * Holds one process-wide Global in a static field, plus permission helpers for a Context. Current
 * must be set through setCurrent before getCurrent is read.
 */
package com.elnezo.cuebiqsdk.sdk2;

import android.annotation.SuppressLint;
import android.content.Context;

import h.r.d.h_2;

public final class GlobalKt {

   public static Global Current;


   public static final Global getCurrent() {
      Global global = Current;
      if(global != null) {
         return global;
      } else {
         // With Current unset the method cannot return: it ends in throw null, which raises a
         // NullPointerException, so callers never receive null.
         h_2.d("Current");
         throw null;
      }
   }

   @SuppressLint({"NewApi"})
   public static final boolean isGranted(Context context, String permission) {
      h_2.b(context, "$this$isGranted");
      h_2.b(permission, "permission");
      // 0 is PackageManager.PERMISSION_GRANTED; isGranted checks no API level itself, and
      // isLocationPermissionGranted calls it only when sdkInt is 23 or more.
      return context.checkSelfPermission(permission) == 0;
   }

   @SuppressLint({"InlinedApi"})
   public static final boolean isLocationPermissionGranted(Context context, int sdkInt) {
      h_2.b(context, "$this$isLocationPermissionGranted");
      // Runtime permissions exist only from API 23 on; API 29 added background location
      if(sdkInt >= 23) {
         if(sdkInt < 29) {
            return isGranted(context, "android.permission.ACCESS_FINE_LOCATION");
         }

         // From API 29 either permission is enough, so sdkInt 30 with only fine location granted
         // returns true; below 23 the result is true with no check at all.
         if(!isGranted(context, "android.permission.ACCESS_BACKGROUND_LOCATION")
               && !isGranted(context, "android.permission.ACCESS_FINE_LOCATION")) {
            return false;
         }
      }

      return true;
   }

   public static final void setCurrent(Global global) {
      h_2.b(global, "<set-?>");
      Current = global;
   }
}
