/*
 * Interface extending g9.b_2 with the same type parameter and adding no methods.
 */
package app.rx;

public interface Subscriber<T> extends g9.b_2<T> {
}
