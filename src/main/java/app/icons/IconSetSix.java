/*
 * Creates, when the class is first loaded, a constant table that maps signed piece codes to
 * drawable ids for one icon set. The table is read through the public static field.
 */
package app.icons;

import kotlin.collections.MapsKt;
import kotlin.Pair;

/**
 * Has no methods or instance state; its only member is the map assigned once in the static block.
 */
public final class IconSetSix {

    // Piece code to drawable resource id.
    public static final Object icons;

    static {
        // The 24 keys are 1 through 12 and -1 through -12, none repeated, so every pair survives
        // and insertion order is kept. Keys 7 and 11 deliberately give the same id, as do -7 and
        // -11. A code missing from the list gets null back. Since the field is declared Object, a
        // cast to Map comes before get.
        icons = MapsKt.mapOf(new Pair<>(1, Integer.valueOf(2131231807)), new Pair<>(2, Integer.valueOf(2131231827)), new Pair<>(3, Integer.valueOf(2131231809)), new Pair<>(4, Integer.valueOf(2131231815)), new Pair<>(5, Integer.valueOf(2131231817)), new Pair<>(6, Integer.valueOf(2131231811)), new Pair<>(7, Integer.valueOf(2131231813)), new Pair<>(8, Integer.valueOf(2131231823)), new Pair<>(9, Integer.valueOf(2131231821)), new Pair<>(10, Integer.valueOf(2131231819)), new Pair<>(11, Integer.valueOf(2131231813)), new Pair<>(12, Integer.valueOf(2131231825)), new Pair<>(-1, Integer.valueOf(2131231808)), new Pair<>(-2, Integer.valueOf(2131231828)), new Pair<>(-3, Integer.valueOf(2131231810)), new Pair<>(-4, Integer.valueOf(2131231816)), new Pair<>(-5, Integer.valueOf(2131231818)), new Pair<>(-6, Integer.valueOf(2131231812)), new Pair<>(-7, Integer.valueOf(2131231814)), new Pair<>(-8, Integer.valueOf(2131231824)), new Pair<>(-9, Integer.valueOf(2131231822)), new Pair<>(-10, Integer.valueOf(2131231820)), new Pair<>(-11, Integer.valueOf(2131231814)), new Pair<>(-12, Integer.valueOf(2131231826)));
    }
}
