/*
 * Reads and writes the SDK status; set reports its outcome as a QTry whose error side is
 * ElnezoError.
 */
package com.elnezo.cuebiqsdk.sdk2;

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;
import com.elnezo.cuebiqsdk.kotlinfeat.QTry;
import com.elnezo.cuebiqsdk.sdk2.models.SDKStatus;

import h.l;

public interface SDKStatusAccessor {

   SDKStatus get();

   QTry<l, ElnezoError> set(SDKStatus status);
}
