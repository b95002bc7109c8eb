/*
 * Base single-value source in which every subscription goes through subscribe, which hands the
 * observer to subscribeActual. Failures other than NullPointerException are rethrown as a
 * NullPointerException carrying the original as its cause. observeOn and subscribeOn wrap this
 * source with a scheduler instead of subscribing.
 */
package app.rx;

public abstract class Observable2<T> implements SingleSource<T> {
    public abstract void subscribeActual(SingleObserver<? super T> singleObserver);

    @Override
    public final void subscribe(SingleObserver<? super T> singleObserver) {
        try {
            subscribeActual(singleObserver);
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable th) {
            A8.b_2.f(th);
            NullPointerException nullPointerException = new NullPointerException("subscribeActual failed");
            nullPointerException.initCause(th);
            throw nullPointerException;
        }
    }

    public final E7.c_2 observeOn(Scheduler scheduler) {
        C2.c_2.c(scheduler, "scheduler is null");
        return new E7.c_2<>(this, scheduler);
    }

    public final B7.d_2 subscribe(x7.b_2 throwingConsumer, x7.b_2 throwingConsumer2) {
        // The handle built from the two consumers is subscribed as the observer and then returned
        // to the caller.
        B7.d_2 requestHandle = new B7.d_2<>(throwingConsumer, throwingConsumer2);
        subscribe(requestHandle);
        return requestHandle;
    }

    public final E7.d_2 subscribeOn(Scheduler scheduler) {
        C2.c_2.c(scheduler, "scheduler is null");
        return new E7.d_2<>(this, scheduler);
    }
}
