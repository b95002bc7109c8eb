/*
 * Base for mutable collections on java.util.AbstractCollection; subclasses must supply size.
 */
package app.kotlin.collections

public abstract class AbstractMutableCollection<E> protected constructor() :
	java.util.AbstractCollection<E>(), MutableCollection<E>
{
	abstract override val size: Int
}
