/*
 * Holds one fixed table of 13 integer keys, built once when the class loads. Keys 1 and 4 also
 * appear negated, while 0 and 7 have no entry.
 */
package app.icons;

import java.util.LinkedHashMap;
import kotlin.Pair;
import kotlin.collections.MapsKt;

/** Icon map (id -> drawable resource id). */
public final class IconMapLarge {
    /**
     * A LinkedHashMap keeps insertion order, so iteration follows the listed order rather than key
     * order. Key 3 shares its resource with IconMapSmall.
     */
    public static final LinkedHashMap<Integer, Integer> iconIds = MapsKt.linkedMapOf(
        new Pair<Integer, Integer>(1, 2131231143),
        new Pair<Integer, Integer>(-1, 2131231144),
        new Pair<Integer, Integer>(4, 2131231150),
        new Pair<Integer, Integer>(-4, 2131231151),
        new Pair<Integer, Integer>(3, 2131231042),
        new Pair<Integer, Integer>(5, 2131231152),
        new Pair<Integer, Integer>(9, 2131231154),
        new Pair<Integer, Integer>(10, 2131231153),
        new Pair<Integer, Integer>(6, 2131231148),
        new Pair<Integer, Integer>(11, 2131231149),
        new Pair<Integer, Integer>(2, 2131231157),
        new Pair<Integer, Integer>(8, 2131231155),
        new Pair<Integer, Integer>(12, 2131231156)
    );
}
