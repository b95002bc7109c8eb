/*
 * Turns an exception thrown while Gson writes an object to JSON into a parsing error holding that
 * exception; fromObjectToJson passes it to catching.
 */
package com.elnezo.cuebiqsdk.sdk2;

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;

import h.r.c.l;
import h.r.d.h_2;
import h.r.d.i_2;

final class ToJsonExceptionMapper extends i_2 implements l<Exception, ElnezoError> {

   public static final ToJsonExceptionMapper INSTANCE = new ToJsonExceptionMapper();


   ToJsonExceptionMapper() {
      super(1);
   }

   public final ElnezoError invoke(Exception it) {
      h_2.b(it, "it");
      return ElnezoError.Companion.parsing(it);
   }
}
