/*
 * Generic function type with six parameters and result R; adds no methods to a_2.
 */
package app.evriren;

import S7.a_2;

public interface SixArgFunction<P1, P2, P3, P4, P5, P6, R> extends a_2<R> {
}
