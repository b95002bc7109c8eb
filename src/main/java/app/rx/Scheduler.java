/*
 * Runs tasks through workers. scheduleDirect creates a new Worker, wraps the task in a
 * ScheduledRunnable tied to it and schedules it with no delay. When the task ends, normally or by
 * throwing, the wrapper calls its own d(), which disposes of that worker. Worker.now reads the
 * wall clock in milliseconds unless the rx2.scheduler.use-nanotime property selects
 * System.nanoTime.
 */
package app.rx;

import java.util.concurrent.TimeUnit;

public abstract class Scheduler {
    public static final boolean USE_NANO_TIME = Boolean.getBoolean("rx2.scheduler.use-nanotime");

    // Reads the drift tolerance property; the result is not kept.
    static {
        TimeUnit.MINUTES.toNanos(Long.getLong("rx2.scheduler.drift-tolerance", 15L));
    }

    public v7.b_2 scheduleDirect(Runnable runnable) {
        return scheduleDirect(runnable, TimeUnit.NANOSECONDS);
    }

    public abstract Worker createWorker();

    /**
     * Each call creates its own Worker, so directly scheduled tasks never share one; timeUnit only
     * labels the fixed delay of 0.
     */
    public v7.b_2 scheduleDirect(Runnable runnable, TimeUnit timeUnit) {
        Worker worker = createWorker();
        ScheduledRunnable scheduledRunnable = new ScheduledRunnable(runnable, worker);
        worker.schedule(scheduledRunnable, 0L, timeUnit);
        return scheduledRunnable;
    }

    public static abstract class Worker implements v7.b_2 {
        public static long now(TimeUnit timeUnit) {
            // convert truncates, so now(TimeUnit.SECONDS) with a clock at 1,500 ms returns 1.
            return !USE_NANO_TIME ? timeUnit.convert(System.currentTimeMillis(), TimeUnit.MILLISECONDS) : timeUnit.convert(System.nanoTime(), TimeUnit.NANOSECONDS);
        }

        public void schedule(Runnable runnable) {
            schedule(runnable, 0L, TimeUnit.NANOSECONDS);
        }

        public abstract v7.b_2 schedule(Runnable runnable, long delay, TimeUnit timeUnit);
    }

    public static final class ScheduledRunnable implements v7.b_2, Runnable {
        public Thread runner;
        public final Runnable task;
        public final Worker worker;

        public ScheduledRunnable(Runnable runnable, Worker worker) {
            this.task = runnable;
            this.worker = worker;
        }

        @Override
        public final void d() {
            // Called on the thread that is running the task with a G7.d_2 worker, it sets k and
            // calls shutdown on j once instead of the worker's d(); in every other case it calls
            // the worker's d().
            if (this.runner != Thread.currentThread() || !(this.worker instanceof G7.d_2)) {
                this.worker.d();
                return;
            }
            G7.d_2 threadWorker = (G7.d_2) this.worker;
            if (!threadWorker.k) {
                threadWorker.k = true;
                threadWorker.j.shutdown();
            }
        }

        @Override // java.lang.Runnable
        public final void run() {
            // Recorded before the task so that d() in the finally block sees the running thread,
            // and cleared afterwards so later calls from elsewhere take the worker's d() path.
            this.runner = Thread.currentThread();
            try {
                this.task.run();
            } finally {
                d();
                this.runner = null;
            }
        }
    }
}
