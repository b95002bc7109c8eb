/*
 * Holds one fixed table of 13 integer keys, built once when the class loads. Keys 1 and 4 also
 * appear negated, while 0 and 7 have no entry.
 */
package app.icons;

import java.util.LinkedHashMap;
import kotlin.Pair;
import kotlin.collections.MapsKt;

/** Icon map (id -> drawable resource id). */
public final class IconMapSmall {
    /**
     * A LinkedHashMap keeps insertion order, so iteration follows the listed order rather than key
     * order. Key 3 shares its resource with IconMapLarge.
     */
    public static final LinkedHashMap<Integer, Integer> iconIds = MapsKt.linkedMapOf(
        new Pair<Integer, Integer>(1, 2131231040),
        new Pair<Integer, Integer>(-1, 2131231041),
        new Pair<Integer, Integer>(4, 2131231601),
        new Pair<Integer, Integer>(-4, 2131231602),
        new Pair<Integer, Integer>(3, 2131231042),
        new Pair<Integer, Integer>(5, 2131231609),
        new Pair<Integer, Integer>(9, 2131231626),
        new Pair<Integer, Integer>(10, 2131231625),
        new Pair<Integer, Integer>(6, 2131231158),
        new Pair<Integer, Integer>(11, 2131231163),
        new Pair<Integer, Integer>(2, 2131231850),
        new Pair<Integer, Integer>(8, 2131231631),
        new Pair<Integer, Integer>(12, 2131231634)
    );
}
