/*
 * Resumable callback that exposes a CoroutineContext and accepts its result as an untyped Object.
 */
package app.coroutines;

public interface Continuation<T> {
   CoroutineContext getContext();

   void resumeWith(Object result);
}
