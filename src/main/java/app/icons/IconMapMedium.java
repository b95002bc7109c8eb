/*
 * Holds one fixed table of 13 integer keys, built once when the class loads. Keys 1 and 4 also
 * appear negated, while 0 and 7 have no entry.
 */
package app.icons;

import java.util.LinkedHashMap;
import kotlin.Pair;
import kotlin.collections.MapsKt;

/** Icon map (id -> drawable resource id). */
public final class IconMapMedium {
    /**
     * Uses the same keys in the same order as the other IconMap classes, so a key valid here is
     * valid in each of them. Only the resource values differ.
     */
    public static final LinkedHashMap<Integer, Integer> iconIds = MapsKt.linkedMapOf(
        new Pair<Integer, Integer>(1, 2131231168),
        new Pair<Integer, Integer>(-1, 2131231169),
        new Pair<Integer, Integer>(4, 2131231173),
        new Pair<Integer, Integer>(-4, 2131231174),
        new Pair<Integer, Integer>(3, 2131231170),
        new Pair<Integer, Integer>(5, 2131231175),
        new Pair<Integer, Integer>(9, 2131231177),
        new Pair<Integer, Integer>(10, 2131231176),
        new Pair<Integer, Integer>(6, 2131231171),
        new Pair<Integer, Integer>(11, 2131231172),
        new Pair<Integer, Integer>(2, 2131231180),
        new Pair<Integer, Integer>(8, 2131231178),
        new Pair<Integer, Integer>(12, 2131231179)
    );
}
