/*
 * Completion callback for a send. c reports a failure at once. Otherwise it can block up to two
 * seconds while ForcedSenderRunnable makes a forced send on a new thread, sharing a latch with a
 * count of one. It then reports success with the stored UvToggleListener.
 */
package app.log;

import callbacks.BooleanCallback;
import firebaseid.ExecutorHolder;
import firebaseid.UvToggleListener;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

public final class TransportCallback implements q2.j {

    public final BooleanCallback callback;
    public final UvToggleListener event;
    public final EventSender sender;
    public final boolean waitForSend;

    public TransportCallback(EventSender eventSender, BooleanCallback booleanCallback, boolean waitForSend, UvToggleListener uvToggleListener) {
        this.sender = eventSender;
        this.callback =booleanCallback;
        this.waitForSend=waitForSend;
        this.event=uvToggleListener;
    }

    @Override

    public final void c(Exception exc) {
        EventSender eventSender = this.sender;
        BooleanCallback booleanCallback = this.callback;
        // A non-null exception goes only to onFailure. No forced send starts and onSuccess is
        // skipped.
        if (exc != null) {
            booleanCallback.onFailure(exc);
            return;
        }
        if (this.waitForSend) {
            CountDownLatch countDownLatch=new CountDownLatch(1);
            new Thread(new ForcedSenderRunnable(eventSender, countDownLatch)).start();
            TimeUnit timeUnit=TimeUnit.SECONDS;
            ExecutorService executorService=ExecutorHolder.executor;
            // Wait up to two seconds for the forced send, restoring the interrupt flag afterwards
            boolean interrupted=false;
            try {
                long remainingNanos=timeUnit.toNanos(2L);
                // The deadline is fixed once, so interrupts never lengthen the wait. If the wait
                // is interrupted after 0.5 s, the next await gets about 1.5 s.
                long deadline=System.nanoTime()+remainingNanos;
                while (true) {
                    try {
                        countDownLatch.await(remainingNanos, TimeUnit.NANOSECONDS);
                        break;
                    } catch (InterruptedException interruptedException) {
                        interrupted=true;
                        remainingNanos=deadline-System.nanoTime();
                    }
                }
            } finally {
                if (interrupted) {
                    Thread.currentThread().interrupt();
                }
            }
        }
        // Success is reported whether the latch opened or the wait timed out, because await's
        // result is ignored.
        UvToggleListener uvToggleListener=this.event;
        booleanCallback.onSuccess(uvToggleListener);
    }
}
