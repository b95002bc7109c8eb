/*
 * One-parameter function type whose invoke maps a single value to R.
 */
package app.evriren;

import S7.a_2;

public interface OneArgFunction<P1, R> extends a_2<R> {
    R invoke(P1 p1);
}
