/*
 * Callback interface for a sequence of values, with separate completion and error signals.
 */
package app.rx;

public interface Observer<T> {
    void onComplete();

    void onError(Throwable th);

    void onNext(T t);

    void onSubscribe(v7.b_2 disposable);
}
