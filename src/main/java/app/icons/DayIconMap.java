package app.icons;

import S7.i_2;
import T7.G_2;

/**
 * Covers codes 1 to 12 and -1 to -12 only, so 0 and anything beyond have no entry. Each negative
 * code maps to the id one above its positive twin, and 7 and 11 share an id.
 */
public final class DayIconMap {
    // Icon code -> resource id
    public static final Object icons = G_2.d(
            new i_2(1, Integer.valueOf(2131230885)), new i_2(2, Integer.valueOf(2131230905)),
            new i_2(3, Integer.valueOf(2131230887)), new i_2(4, Integer.valueOf(2131230893)),
            new i_2(5, Integer.valueOf(2131230895)), new i_2(6, Integer.valueOf(2131230889)),
            new i_2(7, Integer.valueOf(2131230891)), new i_2(8, Integer.valueOf(2131230901)),
            new i_2(9, Integer.valueOf(2131230899)), new i_2(10, Integer.valueOf(2131230897)),
            new i_2(11, Integer.valueOf(2131230891)), new i_2(12, Integer.valueOf(2131230903)),
            new i_2(-1, Integer.valueOf(2131230886)), new i_2(-2, Integer.valueOf(2131230906)),
            new i_2(-3, Integer.valueOf(2131230888)), new i_2(-4, Integer.valueOf(2131230894)),
            new i_2(-5, Integer.valueOf(2131230896)), new i_2(-6, Integer.valueOf(2131230890)),
            new i_2(-7, Integer.valueOf(2131230892)), new i_2(-8, Integer.valueOf(2131230902)),
            new i_2(-9, Integer.valueOf(2131230900)), new i_2(-10, Integer.valueOf(2131230898)),
            new i_2(-11, Integer.valueOf(2131230892)), new i_2(-12, Integer.valueOf(2131230904)));
}
