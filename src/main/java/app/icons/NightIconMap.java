package app.icons;

import S7.i_2;
import T7.G_2;

/**
 * Covers codes 1 to 12 and -1 to -12 only, so 0 and anything beyond have no entry. Each negative
 * code maps to the id one above its positive twin, and 7 and 11 share an id.
 */
public final class NightIconMap {
    // Icon code -> resource id
    public static final Object icons = G_2.d(
            new i_2(1, Integer.valueOf(2131231045)), new i_2(2, Integer.valueOf(2131231065)),
            new i_2(3, Integer.valueOf(2131231047)), new i_2(4, Integer.valueOf(2131231053)),
            new i_2(5, Integer.valueOf(2131231055)), new i_2(6, Integer.valueOf(2131231049)),
            new i_2(7, Integer.valueOf(2131231051)), new i_2(8, Integer.valueOf(2131231061)),
            new i_2(9, Integer.valueOf(2131231059)), new i_2(10, Integer.valueOf(2131231057)),
            new i_2(11, Integer.valueOf(2131231051)), new i_2(12, Integer.valueOf(2131231063)),
            new i_2(-1, Integer.valueOf(2131231046)), new i_2(-2, Integer.valueOf(2131231066)),
            new i_2(-3, Integer.valueOf(2131231048)), new i_2(-4, Integer.valueOf(2131231054)),
            new i_2(-5, Integer.valueOf(2131231056)), new i_2(-6, Integer.valueOf(2131231050)),
            new i_2(-7, Integer.valueOf(2131231052)), new i_2(-8, Integer.valueOf(2131231062)),
            new i_2(-9, Integer.valueOf(2131231060)), new i_2(-10, Integer.valueOf(2131231058)),
            new i_2(-11, Integer.valueOf(2131231052)), new i_2(-12, Integer.valueOf(2131231064)));
}
