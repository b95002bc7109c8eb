/*
 * Base for mutable sets on java.util.AbstractSet; subclasses must supply size.
 */
package app.kotlin.collections

public abstract class AbstractMutableSet<E> protected constructor() : java.util.AbstractSet<E>(), MutableSet<E> {

    abstract override val size: Int
}
