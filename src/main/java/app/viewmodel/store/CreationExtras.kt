package app.viewmodel.store

/**
 * Map of values passed to a ViewModel factory when a ViewModel is created.
 *
 * Values are stored under typed [Key]s, so getting a value returns the type of its key.
 */
abstract class CreationExtras {

    internal val extras = mutableMapOf<Key<*>, Any?>()

    /**
     * Key for a map entry in [CreationExtras]
     */
    interface Key<T>

    /**
     * Returns a value associated with [key]
     */
    abstract operator fun <T> get(key: Key<T>): T?

    internal object EmptyCreationExtras : CreationExtras() {
        // Every lookup returns null, and its map stays empty.
        override fun <T> get(key: Key<T>): T? = null
    }

    /**
     * Equality and hash use only the stored entries, so instances of different subclasses with the
     * same entries are equal.
     */
    override fun equals(other: Any?): Boolean =
        other is CreationExtras && extras == other.extras

    override fun hashCode(): Int = extras.hashCode()

    override fun toString(): String = "CreationExtras(extras=$extras)"
}
