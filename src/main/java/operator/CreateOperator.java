/*
 * On subscribe, wraps the subscriber in an emitter and hands it to the source. The source then
 * pushes values, completion or errors straight through the emitter. When the source registers a
 * disposable, the emitter stores it and passes itself to the subscriber as its subscription.
 * Cancelling downstream then reaches that disposable.
 */
package operator;

import app.rx.h_2;

public final class CreateOperator<T> extends t7.b_2<T> {
    public final t7.e_2<T> source;

    public CreateOperator(t7.e_2<T> source) {
        this.source = source;
    }

    @Override
    public final void f(t7.c_2 subscriber) {
        CreateEmitter<T> emitter = new CreateEmitter<T>(subscriber);
        this.source.a(emitter);
    }

    public static final class CreateEmitter<T> implements h_2<T>, g9.c_2 {
        public v7.b_2 disposable;
        public final t7.c_2 downstream;

        public CreateEmitter(t7.c_2 subscriber) {
            this.downstream = subscriber;
        }

        @Override
        public final void cancel() {
            this.disposable.d();
        }

        @Override
        public final void a() {
            this.downstream.a();
        }

        @Override
        public final void c(T value) {
            this.downstream.c(value);
        }

        @Override
        public final void b(v7.b_2 disposable) {
            this.disposable = disposable;
            this.downstream.e(this);
        }

        @Override
        public final void onError(Throwable throwable) {
            this.downstream.onError(throwable);
        }

        /**
         * Request amounts are ignored, so the source emits regardless of downstream demand.
         */
        @Override
        public final void p(long n) {
        }
    }

}
