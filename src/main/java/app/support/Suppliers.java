/*
 * Thread-safe lazy wrappers for Supplier, plus a supplier of a constant. memoize picks the
 * wrapper. Suppliers that already memoize come back unchanged. Serializable suppliers get a
 * wrapper that keeps its delegate so that it can be serialized. Any other supplier gets a wrapper
 * that drops its delegate after the first call. Both memoizing wrappers use double-checked
 * locking, where the volatile initialized flag makes the plain value field visible to other
 * threads.
 */
package app.support;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Objects;

public final class Suppliers
{
    /**
     * Wraps a supplier so that its value is computed only once.
     *
     * @param original the supplier to wrap; {@link Serializable} ones stay serializable
     */
    public static <T> Supplier<T> memoize(Supplier<T> original)
    {
        // Suppliers that already memoize are returned unchanged, so repeated memoize calls don't
        // nest wrappers.
        if (original instanceof MemoizingSupplier)
            return original;

        if (original instanceof SerializableMemoizingSupplier)
            return original;
        else if (original instanceof Serializable)
            return new SerializableMemoizingSupplier<>(original);

        // The delegate is set after construction because this class has no constructor that takes
        // it.
        MemoizingSupplier<T> memoizing = new MemoizingSupplier<>();
        memoizing.delegate = original;
        return memoizing;
    }

    public static final class MemoizingSupplier<T> implements Supplier<T>
    {
        /**
         * Null once the value has been computed; toString relies on this to tell the two states
         * apart.
         */
        public volatile Supplier<T> delegate;
        public volatile boolean initialized;
        // "value" does not need to be volatile; visibility piggy-backs
        // on volatile read of "initialized".
        public T value;

        @Override
        public final T get()
        {
            // A 2-field variant of Double Checked Locking.
            if (!initialized)
            {
                synchronized (this)
                {
                    if (!initialized)
                    {
                        Supplier<T> delegate = this.delegate;
                        // If the delegate is null or its get throws, initialized stays false and
                        // the next call tries again.
                        Objects.requireNonNull(delegate);
                        T t = delegate.get();
                        value = t;
                        // initialized is written after value, so any thread that reads true
                        // through the volatile flag also sees value.
                        initialized = true;
                        // Release the delegate to GC.
                        this.delegate = null;
                        // Returns the local t rather than reading the field again.
                        return t;
                    }
                }
            }
            return value;
        }

        @Override
        public final String toString()
        {
            // The volatile delegate is read once; a non-null value means nothing has been computed
            // yet, so the delegate itself is printed.
            Object d = delegate;
            if (d == null)
            {
                String valueString = String.valueOf(value);
                // For example, a computed value of 42 prints as Suppliers.memoize(<supplier that
                // returned 42>); the 25 is the 24 chars of the prefix plus ">".
                d = new StringBuilder(valueString.length() + 25).append("<supplier that returned ")
                        .append(valueString).append(">").toString();
            }
            String dString = String.valueOf(d);
            return new StringBuilder(19 + dString.length()).append("Suppliers.memoize(")
                    .append(dString).append(")").toString();
        }
    }

    public static final class SerializableMemoizingSupplier<T>
            implements Supplier<T>, Serializable
    {
        /**
         * Both fields are transient, so a deserialized copy starts with initialized false and
         * computes the value again from the serialized delegate on its first get.
         */
        public transient volatile boolean initialized;
        // "value" does not need to be volatile; visibility piggy-backs
        // on volatile read of "initialized".
        public transient T value;
        /**
         * Held for the object's whole lifetime, since a deserialized copy needs it to compute the
         * value again.
         */
        public final Supplier<T> delegate;

        public SerializableMemoizingSupplier(Supplier<T> delegate)
        {
            this.delegate = delegate;
        }

        @Override
        public final T get()
        {
            // A 2-field variant of Double Checked Locking.
            if (!initialized) {
                synchronized (this) {
                    if (!initialized) {
                        // If get throws, initialized stays false and a later call retries.
                        T t = delegate.get();
                        value = t;
                        initialized = true;
                        return t;
                    }
                }
            }
            return value;
        }

        @Override
        public final String toString()
        {
            Object d = initialized ?
                    new StringBuilder(25 + String.valueOf(value).length())
                            .append("<supplier that returned ")
                            .append(value)
                            .append(">").toString()
                    : delegate;
            return new StringBuilder(19 + String.valueOf(d).length())
                    .append("Suppliers.memoize(")
                    .append(d)
                    .append(")").toString();
        }
    }

    public static final class OfInstanceSupplier<T>
            implements Supplier<T>, Serializable
    {
        /**
         * get always returns this same reference; it is never computed again.
         */
        public final T instance;

        public OfInstanceSupplier(T instance)
        {
            this.instance = instance;
        }

        @Override
        public final T get()
        {
            return instance;
        }

        @Override
        public final boolean equals(Object other)
        {
            if (other instanceof OfInstanceSupplier) {
                OfInstanceSupplier<?> that = (OfInstanceSupplier<?>) other;
                // objectsEqual treats two null instances as equal.
                return ViewUtils.objectsEqual(instance, that.instance);
            }
            return false;
        }

        @Override
        public final int hashCode() {
            // Matches Arrays.hashCode of a one-element array; a null instance gives 31 * 1 + 0 =
            // 31.
            return Arrays.hashCode(new Object[]{instance});
        }

        @Override
        public final String toString()
        {
            String value = String.valueOf(instance);
            // The capacity of 22 is "Suppliers.ofInstance(" (21 chars) plus ")".
            return new StringBuilder(22 + value.length())
                    .append("Suppliers.ofInstance(")
                    .append(value)
                    .append(")").toString();
        }
    }
}
