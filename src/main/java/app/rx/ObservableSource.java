/*
 * Interface for sources that deliver values to an Observer through subscribe.
 */
package app.rx;

public interface ObservableSource<T> {
    void subscribe(Observer<? super T> observer);
}
