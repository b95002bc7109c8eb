/*
 * Applies a transform to the accessor's current status and writes the result back with set,
 * returning set's outcome.
 */
package com.elnezo.cuebiqsdk.sdk2;

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;
import com.elnezo.cuebiqsdk.kotlinfeat.QTry;
import com.elnezo.cuebiqsdk.sdk2.models.SDKStatus;

import h.r.c.l;
import h.r.d.h_2;

public final class SDKStatusAccessorKt {

   public static final QTry<h.l, ElnezoError> modify(SDKStatusAccessor accessor, l<? super SDKStatus, SDKStatus> transform) {
      h_2.b(accessor, "$this$modify");
      h_2.b(transform, "transform");
      // get and set are separate calls, and nothing here holds a lock between them; the transform
      // runs once per call.
      return accessor.set((SDKStatus)transform.invoke(accessor.get()));
   }
}
