package app.viewmodel.store

/**
 * Implementation of [CreationExtras] that allows mutating arbitrary values added into
 * [CreationExtras]
 *
 * @constructor Constructor to create [MutableCreationExtras] that copies initial extras from
 * another [CreationExtras] object.
 */
class MutableCreationExtras(initialExtras: CreationExtras) : CreationExtras() {

    init {
            // Copies entries once; later changes to initialExtras do not show up here.
            extras.putAll(initialExtras.extras)
    }

    /**
     * Creates an empty [MutableCreationExtras].
     */
    constructor() : this(EmptyCreationExtras)

    /**
     * Returns a value associated with [key]
     */
    override operator fun <T> get(key: Key<T>): T? = extras[key] as T?

    /**
     * Sets a value associated with [key].
     */
    operator fun <T> set(key: Key<T>, value: T) {
        // Setting a key again replaces its value; null values are stored too.
        extras[key] = value
    }
}
