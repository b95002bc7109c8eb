package app.common.callbacks;

import numbers.TemperatureConverter;

public final class UnitConversions {

    /**
     * Maps a value to its position relative to a start and a range length.
     *
     * @param obj   the value
     * @param range the start of the range
     * @param d     the length of the range; 0 yields 0.5
     */
    public static final float normalize(float obj, final float range, float d)
    {
        // Example: obj 15, start 10, length 10 gives 0.5.
        return (d == 0f) ? 0.5f : (obj - range) / d;
    }

    /** Converts from Fahrenheit to Celsius first if {@code b} is set. */
    public static final float convertTemperature(final float obj, final boolean b)
    {
        float c = obj;
        // Example: 212 is turned into 100 before being passed to the converter.
        if (b) c = TemperatureConverter.roundToInt((c - 32f) / 1.8f);
        else c = TemperatureConverter.roundToInt(c);
        return c;
    }

}
