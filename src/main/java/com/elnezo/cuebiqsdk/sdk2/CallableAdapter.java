/*
 * Wraps an object with a no-argument invoke() as a Callable, so getGoogleAID can submit it to an
 * ExecutorService.
 */
package com.elnezo.cuebiqsdk.sdk2;

import h.r.c.a_2;

import java.util.concurrent.Callable;

final class CallableAdapter implements Callable {

   private final a_2 function;


   CallableAdapter(a_2 function) {
      this.function = function;
   }

   public final Object call() {
      return this.function.invoke();
   }
}
