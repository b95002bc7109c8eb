/*
 * A final ChartSeries subtype whose constructor only forwards one float to the superclass.
 */
package app.common.callbacks;

public final class AbsoluteSize extends ChartSeries {

    public AbsoluteSize(float val) {
        super(val);
    }

}
