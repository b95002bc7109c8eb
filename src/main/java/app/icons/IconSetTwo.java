/*
 * Sets up, once at class load, a constant map from signed piece codes to drawable resource ids for
 * this icon set. The map is then read through the public static field.
 */
package app.icons;

import kotlin.collections.MapsKt;
import kotlin.Pair;

/**
 * Has no methods or instance fields; its whole content is the map assigned once during static
 * initialization.
 */
public final class IconSetTwo {

    // Piece code to drawable resource id.
    public static final Object icons;

    static {
        // Each of the 24 keys, 1 to 12 and -1 to -12, is unique, so mapOf stores all of them and
        // iterates in the listed order. Keys 7 and 11 point to one drawable, and so do -7 and -11.
        // Lookups for absent codes such as 0 give null. The field's Object type means callers cast
        // it to Map before calling get.
        icons = MapsKt.mapOf(new Pair<>(1, Integer.valueOf(2131231719)), new Pair<>(2, Integer.valueOf(2131231739)), new Pair<>(3, Integer.valueOf(2131231721)), new Pair<>(4, Integer.valueOf(2131231727)), new Pair<>(5, Integer.valueOf(2131231729)), new Pair<>(6, Integer.valueOf(2131231723)), new Pair<>(7, Integer.valueOf(2131231725)), new Pair<>(8, Integer.valueOf(2131231735)), new Pair<>(9, Integer.valueOf(2131231733)), new Pair<>(10, Integer.valueOf(2131231731)), new Pair<>(11, Integer.valueOf(2131231725)), new Pair<>(12, Integer.valueOf(2131231737)), new Pair<>(-1, Integer.valueOf(2131231720)), new Pair<>(-2, Integer.valueOf(2131231740)), new Pair<>(-3, Integer.valueOf(2131231722)), new Pair<>(-4, Integer.valueOf(2131231728)), new Pair<>(-5, Integer.valueOf(2131231730)), new Pair<>(-6, Integer.valueOf(2131231724)), new Pair<>(-7, Integer.valueOf(2131231726)), new Pair<>(-8, Integer.valueOf(2131231736)), new Pair<>(-9, Integer.valueOf(2131231734)), new Pair<>(-10, Integer.valueOf(2131231732)), new Pair<>(-11, Integer.valueOf(2131231726)), new Pair<>(-12, Integer.valueOf(2131231738)));
    }
}
