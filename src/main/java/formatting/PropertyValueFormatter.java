/*
 * Joins a prefix and a number into one string.
 */
package formatting;

/**
 * Builds a value from a prefix and a number, e.g. "day_" and 3 give "day_3".
 */
public final class PropertyValueFormatter {
    /**
     * A null prefix becomes the text null, giving null3.
     */
    public static String format(int value, String prefix) {
        return prefix + value;
    }
}
