/*
 * Reports a failed intent-sender launch to the registry. When run, it wraps the
 * SendIntentException in an Intent under the intent-sender request action. It then delivers that
 * Intent for the stored request code with result code 0.
 */
package androidx.activity;

import android.content.Intent;
import android.content.IntentSender;

public final class i_2 implements Runnable {
  public final j.a l;
  public final int j;
  public final IntentSender.SendIntentException k;
  public i_2(j.a registry, int requestCode, IntentSender.SendIntentException exception) {
    this.l = registry;
    j = requestCode;
    this.k = exception;
  }
  @Override
  public final void run() {
    Intent intent = new Intent().setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST")
                                .putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", k);
    l.a(j, 0, intent);
  }
}
