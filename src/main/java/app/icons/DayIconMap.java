/*
 * Holds a fixed table from signed icon codes to integer ids. The table is typed as Object, so a
 * reader must cast it to Map before looking anything up.
 */
package app.icons;

import kotlin.Pair;
import kotlin.collections.MapsKt;

/**
 * The table has 24 keys, 1 to 12 and -1 to -12. Each negative code maps to a value different from
 * its positive partner, while 7 and 11 share one value, as do -7 and -11. Codes outside that range
 * have no entry.
 */
public final class DayIconMap {
    // Icon code -> resource id
    public static final Object icons = MapsKt.mapOf(
            new Pair(1, Integer.valueOf(2131230885)), new Pair(2, Integer.valueOf(2131230905)),
            new Pair(3, Integer.valueOf(2131230887)), new Pair(4, Integer.valueOf(2131230893)),
            new Pair(5, Integer.valueOf(2131230895)), new Pair(6, Integer.valueOf(2131230889)),
            new Pair(7, Integer.valueOf(2131230891)), new Pair(8, Integer.valueOf(2131230901)),
            new Pair(9, Integer.valueOf(2131230899)), new Pair(10, Integer.valueOf(2131230897)),
            new Pair(11, Integer.valueOf(2131230891)), new Pair(12, Integer.valueOf(2131230903)),
            new Pair(-1, Integer.valueOf(2131230886)), new Pair(-2, Integer.valueOf(2131230906)),
            new Pair(-3, Integer.valueOf(2131230888)), new Pair(-4, Integer.valueOf(2131230894)),
            new Pair(-5, Integer.valueOf(2131230896)), new Pair(-6, Integer.valueOf(2131230890)),
            new Pair(-7, Integer.valueOf(2131230892)), new Pair(-8, Integer.valueOf(2131230902)),
            new Pair(-9, Integer.valueOf(2131230900)), new Pair(-10, Integer.valueOf(2131230898)),
            new Pair(-11, Integer.valueOf(2131230892)), new Pair(-12, Integer.valueOf(2131230904)));
}
