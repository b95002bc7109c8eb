package app.support;

/**
 * Supplies instances of a type.
 */
public interface Supplier<T> {

    /**
     * Returns an instance. Whether calls share one instance depends on the implementation.
     */
    T get();
}
