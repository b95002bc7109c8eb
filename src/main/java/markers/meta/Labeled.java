/*
 * Memberless marker for parameters, methods and fields; default class retention hides it from
 * runtime reflection.
 */
package markers.meta;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target({ElementType.PARAMETER, ElementType.METHOD, ElementType.FIELD})
public @interface Labeled {
}
