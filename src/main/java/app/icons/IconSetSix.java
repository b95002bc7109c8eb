package app.icons;

import app.kotlin.collections.MapBuilder;
import tuples.Pair2;

/**
 * The field is read as Object, so a cast is needed before any lookup. The 24 keys match the other
 * sets.
 */
public final class IconSetSix {

    // Piece code to drawable resource id.
    public static final Object icons;

    static {
        // The 22 distinct ids run from 2131231807 to 2131231828, with 7 and 11 sharing 2131231813.
        // For example, 6 → 2131231811 and -6 → 2131231812.
        icons = MapBuilder.mapOf(new Pair2<>(1, Integer.valueOf(2131231807)), new Pair2<>(2, Integer.valueOf(2131231827)), new Pair2<>(3, Integer.valueOf(2131231809)), new Pair2<>(4, Integer.valueOf(2131231815)), new Pair2<>(5, Integer.valueOf(2131231817)), new Pair2<>(6, Integer.valueOf(2131231811)), new Pair2<>(7, Integer.valueOf(2131231813)), new Pair2<>(8, Integer.valueOf(2131231823)), new Pair2<>(9, Integer.valueOf(2131231821)), new Pair2<>(10, Integer.valueOf(2131231819)), new Pair2<>(11, Integer.valueOf(2131231813)), new Pair2<>(12, Integer.valueOf(2131231825)), new Pair2<>(-1, Integer.valueOf(2131231808)), new Pair2<>(-2, Integer.valueOf(2131231828)), new Pair2<>(-3, Integer.valueOf(2131231810)), new Pair2<>(-4, Integer.valueOf(2131231816)), new Pair2<>(-5, Integer.valueOf(2131231818)), new Pair2<>(-6, Integer.valueOf(2131231812)), new Pair2<>(-7, Integer.valueOf(2131231814)), new Pair2<>(-8, Integer.valueOf(2131231824)), new Pair2<>(-9, Integer.valueOf(2131231822)), new Pair2<>(-10, Integer.valueOf(2131231820)), new Pair2<>(-11, Integer.valueOf(2131231814)), new Pair2<>(-12, Integer.valueOf(2131231826)));
    }
}
