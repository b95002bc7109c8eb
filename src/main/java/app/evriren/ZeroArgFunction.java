/*
 * Function type with no parameters whose invoke simply produces a value of R.
 */
package app.evriren;

import S7.a_2;

public interface ZeroArgFunction<R> extends a_2<R> {
    R invoke();
}
