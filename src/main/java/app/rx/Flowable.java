/*
 * Base source whose subscribe runs subscribeActual, lets a NullPointerException pass unchanged and
 * rethrows any other Throwable wrapped in a NullPointerException with the original as its cause.
 */
package app.rx;

public abstract class Flowable<T> implements g9.a_2<T> {
    /**
     * Read from the rx2.buffer-size property with a default of 128; Math.max lifts zero or
     * negative values to 1, so -5 becomes 1.
     */
    public static final int BUFFER_SIZE = Math.max(1, Integer.getInteger("rx2.buffer-size", 128).intValue());

    public final void subscribe(Subscriber<? super T> subscriber) {
        try {
            subscribeActual(subscriber);
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable th) {
            A8.b_2.f(th);
            M7.a_2.b(th);
            NullPointerException nullPointerException = new NullPointerException("Actually not, but can't throw other exceptions due to RS");
            nullPointerException.initCause(th);
            throw nullPointerException;
        }
    }

    public abstract void subscribeActual(Subscriber subscriber);
}
