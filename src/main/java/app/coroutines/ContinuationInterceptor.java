/*
 * Context element that can intercept a ContinuationImpl and release a continuation, with a nested
 * Key whose KEY singleton serves as its CoroutineContext.Key.
 */
package app.coroutines;

import coroutines.internal.ContinuationImpl;

public interface ContinuationInterceptor extends CoroutineContext.Element {
   void releaseInterceptedContinuation(Continuation<?> continuation);

   t8.g_2 interceptContinuation(ContinuationImpl continuation);

   public static final class Key implements CoroutineContext.Key<ContinuationInterceptor> {
      public static final ContinuationInterceptor.Key KEY = new ContinuationInterceptor.Key();
   }
}
