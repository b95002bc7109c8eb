/*
 * Debounces with a fixed timeout: each upstream value restarts a timer on a scheduler worker, and
 * a value is passed on only if no newer one arrives before its timer fires. DebounceSubscriber
 * numbers each value, sets the previous timer aside and schedules a DebounceEmitter carrying the
 * value and its number. When the emitter fires, it delivers only if its number is still the latest
 * and downstream has outstanding requests. Completion delivers the pending value at once. The
 * worker is released on completion, error or cancel.
 */
package operator;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

import app.rx.i_2;

public final class DebounceOperator<T> extends AbstractUpstreamOperator<T, T> {
    public final long timeout;
    public final i_2 scheduler;
    public final TimeUnit unit;

    public DebounceOperator(N7.b_2 source, TimeUnit unit, i_2 scheduler) {
        super(source);
        // The timeout is always 200 in whatever unit the caller passes; with MILLISECONDS that is
        // a fifth of a second.
        this.timeout = 200L;
        this.unit = unit;
        this.scheduler = scheduler;
    }

    @Override
    public final void f(t7.c_2 subscriber) {
        // Timer firings run on the worker while completion and errors arrive on the upstream
        // thread, so downstream can be reached from either.
        P7.a_2 serializedSubscriber = new P7.a_2(subscriber);
        DebounceSubscriber<T> debounceSubscriber = new DebounceSubscriber<>(serializedSubscriber, this.timeout, this.unit, this.scheduler.a());
        this.source.d(debounceSubscriber);
    }

    public static final class DebounceEmitter<T> extends AtomicReference<v7.b_2> implements Runnable, v7.b_2 {
        public final long index;
        public final T value;
        public final DebounceSubscriber<T> parent;
        public final AtomicBoolean done = new AtomicBoolean();

        public DebounceEmitter(T value, long index, DebounceSubscriber<T> debounceSubscriber) {
            this.value = value;
            this.index = index;
            this.parent = debounceSubscriber;
        }

        @Override
        public final void run() {
            this.emit();
        }

        @Override
        public final void d() {
            y7.c_2.a(this);
        }

        public final void emit() {
            // The flag lets each emitter deliver at most once, whether it is triggered by its
            // timer or by completion.
            if (this.done.compareAndSet(false, true)) {
                DebounceSubscriber<T> parent = this.parent;
                // Only the latest value is delivered; older timers are stale.
                if (this.index == parent.index) {
                    // The parent's own long value is the outstanding request count; a value with
                    // no demand fails the stream rather than being dropped quietly.
                    if (parent.get() != 0L) {
                        parent.downstream.c(this.value);
                        J7.c_2.b(parent, 1L);
                        y7.c_2.a(this);
                    } else {
                        parent.cancel();
                        parent.downstream.onError(new w7.b_2("Could not deliver value due to lack of requests"));
                    }
                }
            }
        }
    }

    public static final class DebounceSubscriber<T> extends AtomicLong implements t7.c_2<T>, g9.c_2 {
        public boolean done;
        public final P7.a_2 downstream;
        /**
         * Emitters on the worker thread read this to tell whether they are stale; volatile so they
         * see the latest increment.
         */
        public volatile long index;
        public DebounceEmitter<T> timer;
        public g9.c_2 upstream;
        public final long timeout;
        public final TimeUnit unit;
        public final i_2.b_2 worker;

        public DebounceSubscriber(P7.a_2 serializedSubscriber, long timeout, TimeUnit unit, i_2.b_2 worker) {
            this.downstream = serializedSubscriber;
            this.timeout = timeout;
            this.unit = unit;
            this.worker = worker;
        }

        @Override
        public final void cancel() {
            this.upstream.cancel();
            this.worker.d();
        }

        @Override
        public final void a() {
            if (this.done) {
                return;
            }
            this.done = true;
            // On completion the pending emitter's value is delivered immediately instead of
            // waiting out the timeout; its done flag keeps it from going out twice if its timer
            // fires at the same moment.
            DebounceEmitter<T> emitter = this.timer;
            if (emitter != null) {
                y7.c_2.a(emitter);
            }
            if (emitter != null) {
                emitter.emit();
            }
            this.downstream.a();
            this.worker.d();
        }

        @Override
        public final void onError(Throwable throwable) {
            // After a terminal signal, a later error is not forwarded downstream.
            if (this.done) {
                M7.a_2.b(throwable);
                return;
            }
            this.done = true;
            DebounceEmitter<T> emitter = this.timer;
            if (emitter != null) {
                y7.c_2.a(emitter);
            }
            this.downstream.onError(throwable);
            this.worker.d();
        }

        @Override
        public final void c(T value) {
            if (this.done) {
                return;
            }
            // Example: after values A then B, index is 2. A's emitter carries 1 and B's carries 2,
            // so if A's timer still fires it sees 1 ≠ 2 and delivers nothing.
            long nextIndex = this.index + 1L;
            this.index = nextIndex;
            DebounceEmitter<T> previous = this.timer;
            if (previous != null) {
                y7.c_2.a(previous);
            }
            DebounceEmitter<T> emitter = new DebounceEmitter<>(value, nextIndex, this);
            this.timer = emitter;
            TimeUnit unit = this.unit;
            y7.c_2.e(emitter, this.worker.b(emitter, this.timeout, unit));
        }

        @Override
        public final void e(g9.c_2 subscription) {
            if (I7.b_2.e(this.upstream, subscription)) {
                this.upstream = subscription;
                this.downstream.e(this);
                // Upstream is asked for unbounded values because debouncing discards most of them;
                // demand is enforced per delivery instead, against this subscriber's count.
                subscription.p(Long.MAX_VALUE);
            }
        }

        @Override
        public final void p(long n) {
            if (I7.b_2.d(n)) {
                J7.c_2.a(this, n);
            }
        }
    }
}
