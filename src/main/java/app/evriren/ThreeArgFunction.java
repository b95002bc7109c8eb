/*
 * Three-parameter function type whose invoke takes three values and returns R.
 */
package app.evriren;

import S7.a_2;

public interface ThreeArgFunction<P1, P2, P3, R> extends a_2<R> {
    R invoke(P1 p1, P2 p2, P3 p3);
}
