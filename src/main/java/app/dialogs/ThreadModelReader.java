/*
 * Indexes a list from its end.
 */
package app.dialogs;

import java.util.List;

public final class ThreadModelReader {
    /**
     * The element at the given position counted from the end: 1 gives the last element.
     */
    public static <T> T getFromEnd(List<T> list, int position) {
        // Valid positions are 1 to size: for [a, b, c], position 2 gives index 1, so b. Position 0
        // or one larger than size throws IndexOutOfBoundsException.
        return list.get(list.size() - position);
    }
}
