/*
 * Abstract serializable value holder; subclasses define get and isPresent.
 */
package app.support;

import java.io.Serializable;

public abstract class Optional<T> implements Serializable {

    public abstract T get();

    public abstract boolean isPresent();
}
