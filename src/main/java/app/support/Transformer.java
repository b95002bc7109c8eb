package app.support;

/**
 * Converts one input of type F into a result of type T.
 */
public interface Transformer<F, T> {

    T apply(final F input);
}
