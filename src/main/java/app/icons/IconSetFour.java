/*
 * Builds, once at class load, a fixed map from signed piece codes to drawable ids for this icon
 * set. Nothing else in the class reads or changes it.
 */
package app.icons;

import kotlin.collections.MapsKt;
import kotlin.Pair;

/**
 * Has no constructor logic and no methods; its only public member is the static map filled in
 * below.
 */
public final class IconSetFour {

    // Piece code to drawable resource id.
    public static final Object icons;

    static {
        // Each code from 1 to 12 and from -1 to -12 appears exactly once, so no pair is
        // overwritten and the map keeps 24 entries in written order. Codes 7 and 11 resolve to the
        // same drawable, and likewise -7 and -11. Unlisted codes return null from get. The
        // Object-typed field needs a cast to Map before any lookup.
        icons = MapsKt.mapOf(new Pair<>(1, Integer.valueOf(2131231763)), new Pair<>(2, Integer.valueOf(2131231783)), new Pair<>(3, Integer.valueOf(2131231765)), new Pair<>(4, Integer.valueOf(2131231771)), new Pair<>(5, Integer.valueOf(2131231773)), new Pair<>(6, Integer.valueOf(2131231767)), new Pair<>(7, Integer.valueOf(2131231769)), new Pair<>(8, Integer.valueOf(2131231779)), new Pair<>(9, Integer.valueOf(2131231777)), new Pair<>(10, Integer.valueOf(2131231775)), new Pair<>(11, Integer.valueOf(2131231769)), new Pair<>(12, Integer.valueOf(2131231781)), new Pair<>(-1, Integer.valueOf(2131231764)), new Pair<>(-2, Integer.valueOf(2131231784)), new Pair<>(-3, Integer.valueOf(2131231766)), new Pair<>(-4, Integer.valueOf(2131231772)), new Pair<>(-5, Integer.valueOf(2131231774)), new Pair<>(-6, Integer.valueOf(2131231768)), new Pair<>(-7, Integer.valueOf(2131231770)), new Pair<>(-8, Integer.valueOf(2131231780)), new Pair<>(-9, Integer.valueOf(2131231778)), new Pair<>(-10, Integer.valueOf(2131231776)), new Pair<>(-11, Integer.valueOf(2131231770)), new Pair<>(-12, Integer.valueOf(2131231782)));
    }
}
