/*
 * Runs on a thread that TransportCallback starts. It passes the sender's helper through a call
 * chain at HIGHEST priority, then counts down the latch the callback waits on for at most two
 * seconds. The count-down follows the try block, so an Exception in the chain still frees the
 * waiter.
 */
package app.log;

import android.util.Log;

import records.ProcessRecord;

import java.util.concurrent.CountDownLatch;

import q2.e_2;
import q2.h_2;

import t2.j;
import t2.u_2;
import t2.v_2;

public final class ForcedSenderRunnable implements Runnable {
    public final EventSender sender;
    public final CountDownLatch latch;

    public ForcedSenderRunnable(EventSender eventSender, CountDownLatch countDownLatch) {
        this.sender = eventSender;
        this.latch=countDownLatch;
    }

    @Override // java.lang.Runnable

    public final void run() {
        h_2<ProcessRecord> realtimeNotificationHelper;
        EventSender eventSender = this.sender;
        e_2 priority=e_2.HIGHEST;
        try {
            realtimeNotificationHelper=eventSender.helper;
            // Only a u_2 helper takes the prioritized call. Any other type fails instanceof and
            // only logs, and so does null.
            if (realtimeNotificationHelper instanceof u_2) {
                u_2 transportImpl=(u_2) realtimeNotificationHelper;
                j prioritizedContext= transportImpl.a.d(priority);
                v_2 runtime=v_2.a();
                runtime.d.a(prioritizedContext,1);
            } else {
                String tag=x2.a_2.c("ForcedSender");
                // Level 5 is Log.WARN, which matches the Log.w call below.
                if (Log.isLoggable(tag, 5)) {
                    Log.w(tag, String.format("Expected instance of `TransportImpl`, got `%s`.", realtimeNotificationHelper));
                }
            }
        } catch (Exception ignored) {
            // Best-effort send; failures are ignored so the latch is always released
        }
        this.latch.countDown();
    }
}
