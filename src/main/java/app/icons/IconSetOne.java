/*
 * Fills, during class initialization, a constant map from signed integer piece codes to drawable
 * resource ids for this icon set. Other code reads the map directly.
 */
package app.icons;

import kotlin.collections.MapsKt;
import kotlin.Pair;

/**
 * Has no instance fields or methods; all it offers is the static map, which is set exactly once.
 */
public final class IconSetOne {

    // Piece code to drawable resource id.
    public static final Object icons;

    static {
        // Lists 24 pairs with unique keys: positive codes 1 to 12 first, then their negatives.
        // Kotlin's mapOf therefore drops none and keeps this order. Keys 7 and 11 both map to one
        // id, and -7 and -11 both map to another. Looking up a code outside these, such as 0,
        // yields null, and the field must be cast to Map first.
        icons = MapsKt.mapOf(new Pair<>(1, Integer.valueOf(2131231045)), new Pair<>(2, Integer.valueOf(2131231065)), new Pair<>(3, Integer.valueOf(2131231047)), new Pair<>(4, Integer.valueOf(2131231053)), new Pair<>(5, Integer.valueOf(2131231055)), new Pair<>(6, Integer.valueOf(2131231049)), new Pair<>(7, Integer.valueOf(2131231051)), new Pair<>(8, Integer.valueOf(2131231061)), new Pair<>(9, Integer.valueOf(2131231059)), new Pair<>(10, Integer.valueOf(2131231057)), new Pair<>(11, Integer.valueOf(2131231051)), new Pair<>(12, Integer.valueOf(2131231063)), new Pair<>(-1, Integer.valueOf(2131231046)), new Pair<>(-2, Integer.valueOf(2131231066)), new Pair<>(-3, Integer.valueOf(2131231048)), new Pair<>(-4, Integer.valueOf(2131231054)), new Pair<>(-5, Integer.valueOf(2131231056)), new Pair<>(-6, Integer.valueOf(2131231050)), new Pair<>(-7, Integer.valueOf(2131231052)), new Pair<>(-8, Integer.valueOf(2131231062)), new Pair<>(-9, Integer.valueOf(2131231060)), new Pair<>(-10, Integer.valueOf(2131231058)), new Pair<>(-11, Integer.valueOf(2131231052)), new Pair<>(-12, Integer.valueOf(2131231064)));
    }
}
