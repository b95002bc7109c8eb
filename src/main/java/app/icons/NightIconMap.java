/*
 * A static table from signed icon codes to integer ids, built with Kotlin's mapOf and typed as
 * Object, so readers must cast it to Map.
 */
package app.icons;

import kotlin.Pair;
import kotlin.collections.MapsKt;

/**
 * Same layout as DayIconMap but with its own values: 24 keys, 1 to 12 and -1 to -12. Codes 7 and
 * 11 share one value, as do -7 and -11, and each negative code differs from its positive partner.
 */
public final class NightIconMap {
    // Icon code -> resource id
    public static final Object icons = MapsKt.mapOf(
            new Pair(1, Integer.valueOf(2131231045)), new Pair(2, Integer.valueOf(2131231065)),
            new Pair(3, Integer.valueOf(2131231047)), new Pair(4, Integer.valueOf(2131231053)),
            new Pair(5, Integer.valueOf(2131231055)), new Pair(6, Integer.valueOf(2131231049)),
            new Pair(7, Integer.valueOf(2131231051)), new Pair(8, Integer.valueOf(2131231061)),
            new Pair(9, Integer.valueOf(2131231059)), new Pair(10, Integer.valueOf(2131231057)),
            new Pair(11, Integer.valueOf(2131231051)), new Pair(12, Integer.valueOf(2131231063)),
            new Pair(-1, Integer.valueOf(2131231046)), new Pair(-2, Integer.valueOf(2131231066)),
            new Pair(-3, Integer.valueOf(2131231048)), new Pair(-4, Integer.valueOf(2131231054)),
            new Pair(-5, Integer.valueOf(2131231056)), new Pair(-6, Integer.valueOf(2131231050)),
            new Pair(-7, Integer.valueOf(2131231052)), new Pair(-8, Integer.valueOf(2131231062)),
            new Pair(-9, Integer.valueOf(2131231060)), new Pair(-10, Integer.valueOf(2131231058)),
            new Pair(-11, Integer.valueOf(2131231052)), new Pair(-12, Integer.valueOf(2131231064)));
}
