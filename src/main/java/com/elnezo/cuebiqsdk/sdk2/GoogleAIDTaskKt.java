/*
 * Looks up the advertising ID on a dedicated single-thread executor and blocks the caller until
 * the result is ready. The lookup runs as a QTry chain: exceptions and null values become errors,
 * a found pair is logged and turned into an available GAID, and getOr puts an unavailable GAID in
 * place of any error.
 */
package com.elnezo.cuebiqsdk.sdk2;

import android.content.Context;

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;
import com.elnezo.cuebiqsdk.kotlinfeat.QTry;
import com.elnezo.cuebiqsdk.kotlinfeat.QTryKt;
import com.elnezo.cuebiqsdk.sdk2.models.consent.GAID;

import h.r.c.a_2;
import h.r.d.h_2;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class GoogleAIDTaskKt {

   /**
    * One worker thread serves every lookup, so concurrent getGoogleAID calls run one after
    * another.
    */
   private static final ExecutorService executorServiceForGAID;


   public static final GAID getGoogleAID(final Context context) {
      try {
         h_2.b(context, "context");
         // get() blocks the calling thread until the task finishes, with no timeout.
         GAID gaid = (GAID)executorServiceForGAID.submit(new CallableAdapter(new a_2<GAID>() {
            public final GAID invoke() {
               // Order matters: catching turns a thrown lookup into gaidUnavailable, map builds
               // the pair, and filterNotNull, given the foundNullValue error, screens a null pair
               // before the logger and GAID mapper see it.
               return (GAID)QTryKt.filterNotNull(QTry.Companion_2.catching(GaidUnavailableMapper.INSTANCE, new a_2<com.google.android.gms.ads.w.a_2.a_3>() {
                  public final com.google.android.gms.ads.w.a_2.a_3 invoke() {
                     try {
                        return com.google.android.gms.ads.w.a_2.a(context);
                     } catch (Throwable e) {
                        throw rethrow(e);
                     }
                  }
               }).map(GaidInfoToTupleMapper.INSTANCE), ElnezoError.Companion.foundNullValue())
                     .onSuccess(GaidTupleLogger.INSTANCE)
                     .map(GaidTupleToGaidMapper.INSTANCE)
                     .getOr(GaidUnavailableFallback.INSTANCE);
            }
         })).get();
         h_2.a(gaid, "executorServiceForGAID.submit(function).get()");
         return gaid;
      } catch (Throwable e) {
         // Exceptions from submit or get, such as ExecutionException or InterruptedException,
         // propagate as they are, without being wrapped.
         throw rethrow(e);
      }
   }

   // Rethrows any throwable, checked ones included, without declaring it
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }

   static {
      executorServiceForGAID = Executors.newSingleThreadExecutor();
   }
}
