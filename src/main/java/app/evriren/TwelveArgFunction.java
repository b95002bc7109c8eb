/*
 * Generic function type with twelve parameters and result R; adds no methods to a_2.
 */
package app.evriren;

import S7.a_2;

public interface TwelveArgFunction<P1, P2, P3, P4, P5, P6, P7, P8, P9, P10, P11, P12, R> extends a_2<R> {
}
