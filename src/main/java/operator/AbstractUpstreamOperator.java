/*
 * Base for operators that wrap one upstream source and emit values of a possibly different type.
 */
package operator;

public abstract class AbstractUpstreamOperator<T, R> extends t7.b_2<R> {
    public final t7.b_2<T> source;

    public AbstractUpstreamOperator(t7.b_2<T> source) {
        this.source = source;
    }
}
