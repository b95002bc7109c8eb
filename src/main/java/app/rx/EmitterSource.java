/*
 * Generic interface declaring a single subscribe method that receives an emitter argument.
 */
package app.rx;

public interface EmitterSource<T> {
    void subscribe(D7.c_2.a_2 emitter);
}
