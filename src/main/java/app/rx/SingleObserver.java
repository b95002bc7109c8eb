/*
 * Callback with methods for the subscription handle, a success value and an error.
 */
package app.rx;

public interface SingleObserver<T> {
    void onSubscribe(v7.b_2 disposable);

    void onError(Throwable th);

    void onSuccess(T t);
}
