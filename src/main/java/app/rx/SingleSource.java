/*
 * Interface for sources that deliver to a SingleObserver through subscribe.
 */
package app.rx;

public interface SingleSource<T> {
    void subscribe(SingleObserver<? super T> singleObserver);
}
