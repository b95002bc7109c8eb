/*
 * A non-empty Optional whose equals and hashCode both delegate to the held reference, so a null
 * reference makes either of them throw NullPointerException.
 */
package app.support;

/**
 * An {@link Optional} that holds a value.
 */
public final class PresentOptional<T> extends Optional<T>
{
    public final T reference;

    public PresentOptional(T reference)
    {
        this.reference = reference;
    }

    @Override
    public final T get() {
        return reference;
    }

    @Override
    public final boolean isPresent() {
        return true;
    }

    @Override
    public final boolean equals(Object object)
    {
        if (object instanceof PresentOptional)
        {
            PresentOptional<?> other = (PresentOptional<?>) object;
            // Only another PresentOptional can be equal; any other Optional subclass holding the
            // same value is not.
            return reference.equals(other.reference);
        }
        return false;
    }

    @Override
    public final int hashCode()
    {
        // The constant offset sets this hash apart from the plain hash of the reference.
        return reference.hashCode() + 0x598df91c;
    }

    @Override
    public final String toString()
    {
        String referenceString = String.valueOf(reference);
        // The capacity of 13 covers "Optional.of(" (12 chars) plus ")" (1 char), on top of the
        // length of the value.
        return new StringBuilder(13 + referenceString.length()).append("Optional.of(").append(referenceString).append(")").toString();
    }
}
