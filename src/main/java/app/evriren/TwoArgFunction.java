/*
 * Two-parameter function type whose invoke takes two values and returns R.
 */
package app.evriren;

import S7.a_2;

public interface TwoArgFunction<P1, P2, R> extends a_2<R> {
    R invoke(P1 p1, P2 p2);
}
