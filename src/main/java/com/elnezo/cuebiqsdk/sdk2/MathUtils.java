/*
 * Numeric helpers: an Earth radius constant, the haversine of an angle, and a float percentage.
 */
package com.elnezo.cuebiqsdk.sdk2;

import h.g_2;
import h.h_2;

public final class MathUtils {

   /**
    * The cast truncates, but the value is already whole, so the constant is exactly 6378137.
    */
   public static final int EARTH_RADIUS_IN_METERS = (int)6378137.0D;
   public static final MathUtils INSTANCE = new MathUtils();


   private MathUtils() {}

   public final double cos(double x) {
      return Math.cos(x);
   }

   public final double hav(double angle) {
      // hav(θ) = (1 − cos θ) / 2 with θ in radians, so hav(0) = 0 and hav(π) = 1.
      return (1.0D - this.cos(angle)) / (double)2;
   }

   public final Float calculatePercentage(int part, int total) {
      Object result;
      try {
         g_2.a_2 companion = g_2.b;
         // a zero total yields null rather than Infinity or NaN
         if(total == 0) {
            throw new ArithmeticException("/ by zero");
         }
         // Float division, then scaling: part 1 of total 4 gives 25.0, and part 3 of total 2 gives
         // 150.0, since nothing clamps the result to 0..100.
         result = g_2.a(Float.valueOf((float)part / (float)total * (float)100));
      } catch (Throwable e) {
         g_2.a_2 companion = g_2.b;
         result = g_2.a(h_2.a(e));
      }

      Object percentage;
      if(g_2.b(result)) {
         percentage = null;
      } else {
         percentage = result;
      }

      return (Float)percentage;
   }
}
