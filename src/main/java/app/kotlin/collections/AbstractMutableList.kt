/*
 * Base for mutable lists on java.util.AbstractList; subclasses must supply size and removeAt.
 */
package app.kotlin.collections

public abstract class AbstractMutableList<E> protected constructor() : java.util.AbstractList<E>(), MutableList<E> {

    abstract override val size: Int

    abstract override fun removeAt(index: Int): E
}
