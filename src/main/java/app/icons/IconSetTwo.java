package app.icons;

import app.kotlin.collections.MapBuilder;
import tuples.Pair2;

/**
 * The field is typed Object, so a reader must cast it before looking up a code. The keys match the
 * other sets.
 */
public final class IconSetTwo {

    // Piece code to drawable resource id.
    public static final Object icons;

    static {
        // Negative ids are the positive id plus one, e.g. 2 → 2131231739 and -2 → 2131231740.
        // Codes 7 and 11 both give 2131231725, and -7 and -11 both give 2131231726.
        icons = MapBuilder.mapOf(new Pair2<>(1, Integer.valueOf(2131231719)), new Pair2<>(2, Integer.valueOf(2131231739)), new Pair2<>(3, Integer.valueOf(2131231721)), new Pair2<>(4, Integer.valueOf(2131231727)), new Pair2<>(5, Integer.valueOf(2131231729)), new Pair2<>(6, Integer.valueOf(2131231723)), new Pair2<>(7, Integer.valueOf(2131231725)), new Pair2<>(8, Integer.valueOf(2131231735)), new Pair2<>(9, Integer.valueOf(2131231733)), new Pair2<>(10, Integer.valueOf(2131231731)), new Pair2<>(11, Integer.valueOf(2131231725)), new Pair2<>(12, Integer.valueOf(2131231737)), new Pair2<>(-1, Integer.valueOf(2131231720)), new Pair2<>(-2, Integer.valueOf(2131231740)), new Pair2<>(-3, Integer.valueOf(2131231722)), new Pair2<>(-4, Integer.valueOf(2131231728)), new Pair2<>(-5, Integer.valueOf(2131231730)), new Pair2<>(-6, Integer.valueOf(2131231724)), new Pair2<>(-7, Integer.valueOf(2131231726)), new Pair2<>(-8, Integer.valueOf(2131231736)), new Pair2<>(-9, Integer.valueOf(2131231734)), new Pair2<>(-10, Integer.valueOf(2131231732)), new Pair2<>(-11, Integer.valueOf(2131231726)), new Pair2<>(-12, Integer.valueOf(2131231738)));
    }
}
