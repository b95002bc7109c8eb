/*
 * A final ChartSeries subtype whose constructor only passes its float to the superclass.
 */
package app.common.callbacks;

public final class RelativeSize extends ChartSeries {

    public RelativeSize(float objxaxis)
    {
        super(objxaxis);
    }

}
