/*
 * Builds, once when the class loads, a fixed lookup from signed integer codes to Android drawable
 * ids for one icon set. Callers read the static map and look an icon up by code.
 */
package app.icons;

import kotlin.collections.MapsKt;
import kotlin.Pair;

/**
 * Holds no instance state and has no methods, so the static map is all it offers.
 */
public final class IconSetFive {

    // Piece code to drawable resource id.
    public static final Object icons;

    static {
        // Has 24 distinct keys, 1 to 12 and -1 to -12, so Kotlin's mapOf keeps every pair and
        // iterates in the order written. Keys 7 and 11 share one id, as do -7 and -11. A get for
        // any other key, such as 0 or 13, returns null. Because the field is typed Object, callers
        // must cast it to Map first.
        icons = MapsKt.mapOf(new Pair<>(1, Integer.valueOf(2131231785)), new Pair<>(2, Integer.valueOf(2131231805)), new Pair<>(3, Integer.valueOf(2131231787)), new Pair<>(4, Integer.valueOf(2131231793)), new Pair<>(5, Integer.valueOf(2131231795)), new Pair<>(6, Integer.valueOf(2131231789)), new Pair<>(7, Integer.valueOf(2131231791)), new Pair<>(8, Integer.valueOf(2131231801)), new Pair<>(9, Integer.valueOf(2131231799)), new Pair<>(10, Integer.valueOf(2131231797)), new Pair<>(11, Integer.valueOf(2131231791)), new Pair<>(12, Integer.valueOf(2131231803)), new Pair<>(-1, Integer.valueOf(2131231786)), new Pair<>(-2, Integer.valueOf(2131231806)), new Pair<>(-3, Integer.valueOf(2131231788)), new Pair<>(-4, Integer.valueOf(2131231794)), new Pair<>(-5, Integer.valueOf(2131231796)), new Pair<>(-6, Integer.valueOf(2131231790)), new Pair<>(-7, Integer.valueOf(2131231792)), new Pair<>(-8, Integer.valueOf(2131231802)), new Pair<>(-9, Integer.valueOf(2131231800)), new Pair<>(-10, Integer.valueOf(2131231798)), new Pair<>(-11, Integer.valueOf(2131231792)), new Pair<>(-12, Integer.valueOf(2131231804)));
    }
}
