/*
 * Initializes, a single time at class load, a lookup from signed integer piece codes to drawable
 * ids for this icon set. Callers get icons through the static field.
 */
package app.icons;

import kotlin.collections.MapsKt;
import kotlin.Pair;

/**
 * Has no methods and no per-instance data; it exists only to hold the static map built below.
 */
public final class IconSetThree {

    // Piece code to drawable resource id.
    public static final Object icons;

    static {
        // Twenty-four pairs, keyed 1 to 12 and -1 to -12 with no key repeated, go into the map in
        // this order, which mapOf preserves. Codes 7 and 11 both yield one drawable, and codes -7
        // and -11 both yield another. A get on any other code returns null, after the Object field
        // has been cast to Map.
        icons = MapsKt.mapOf(new Pair<>(1, Integer.valueOf(2131231741)), new Pair<>(2, Integer.valueOf(2131231761)), new Pair<>(3, Integer.valueOf(2131231743)), new Pair<>(4, Integer.valueOf(2131231749)), new Pair<>(5, Integer.valueOf(2131231751)), new Pair<>(6, Integer.valueOf(2131231745)), new Pair<>(7, Integer.valueOf(2131231747)), new Pair<>(8, Integer.valueOf(2131231757)), new Pair<>(9, Integer.valueOf(2131231755)), new Pair<>(10, Integer.valueOf(2131231753)), new Pair<>(11, Integer.valueOf(2131231747)), new Pair<>(12, Integer.valueOf(2131231759)), new Pair<>(-1, Integer.valueOf(2131231742)), new Pair<>(-2, Integer.valueOf(2131231762)), new Pair<>(-3, Integer.valueOf(2131231744)), new Pair<>(-4, Integer.valueOf(2131231750)), new Pair<>(-5, Integer.valueOf(2131231752)), new Pair<>(-6, Integer.valueOf(2131231746)), new Pair<>(-7, Integer.valueOf(2131231748)), new Pair<>(-8, Integer.valueOf(2131231758)), new Pair<>(-9, Integer.valueOf(2131231756)), new Pair<>(-10, Integer.valueOf(2131231754)), new Pair<>(-11, Integer.valueOf(2131231748)), new Pair<>(-12, Integer.valueOf(2131231760)));
    }
}
