/*
 * Plain string concatenation with no separator added; Java writes a null part as "null".
 */
package app.util;

/**
 * Joins three strings end to end, e.g. a directory, File.separator and a name.
 */
public final class PathJoiner {
    public static String join(String first, String second, String third) {
        return first + second + third;
    }
}
