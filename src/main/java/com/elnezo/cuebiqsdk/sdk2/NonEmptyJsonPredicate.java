/*
 * Tests that a JSON string has at least one character; "" fails, while " " passes and is left for
 * Gson to judge.
 */
package com.elnezo.cuebiqsdk.sdk2;

import h.r.c.l;
import h.r.d.h_2;
import h.r.d.i_2;

final class NonEmptyJsonPredicate extends i_2 implements l<String, Boolean> {

   public static final NonEmptyJsonPredicate INSTANCE = new NonEmptyJsonPredicate();


   NonEmptyJsonPredicate() {
      super(1);
   }

   public final Boolean invoke(String it) {
      h_2.b(it, "it");
      return it.length() > 0;
   }
}
