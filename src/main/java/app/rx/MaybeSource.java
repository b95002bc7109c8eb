/*
 * Generic interface declaring a single subscribe method that receives an emitter argument.
 */
package app.rx;

public interface MaybeSource<T> {
    void subscribe(E7.a_2.a_3 emitter);
}
