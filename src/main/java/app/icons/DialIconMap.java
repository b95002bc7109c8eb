/*
 * Populates a constant table of twenty-four signed integer keys a single time when the class
 * initializes and publishes it through the static field icons; with no methods declared, callers
 * read that field directly.
 */
package app.icons;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class DialIconMap {
    /**
     * Typed Object while holding a Map, so callers cast to java.util.Map before get; keys are
     * Integer, and 0 or anything outside ±1 to ±12 returns null.
     */
    public static final Object icons;

    // Keys 1..12 and -1..-12 mapped to resource ids.
    static {
        // Slots 0 to 11 store keys 1 to 12 and slots 12 to 23 store -1 to -12, so slot 19 holds
        // key -8.
        Pair[] pairArr = new Pair[24];
        pairArr[0] = new Pair(1, Integer.valueOf(2131230963));
        pairArr[1] = new Pair(2, Integer.valueOf(2131231028));
        pairArr[2] = new Pair(3, Integer.valueOf(2131230965));
        pairArr[3] = new Pair(4, Integer.valueOf(2131230990));
        pairArr[4] = new Pair(5, Integer.valueOf(2131230998));
        pairArr[5] = new Pair(6, Integer.valueOf(2131230975));
        pairArr[6] = new Pair(7, Integer.valueOf(2131230978));
        pairArr[7] = new Pair(8, Integer.valueOf(2131231016));
        pairArr[8] = new Pair(9, Integer.valueOf(2131231004));
        pairArr[9] = new Pair(10, Integer.valueOf(2131231002));
        pairArr[10] = new Pair(11, Integer.valueOf(2131230978));
        pairArr[11] = new Pair(12, Integer.valueOf(2131231019));
        // A negative key's value is one above that of the matching positive key: key 8 gives
        // 2131231016 and key -8 gives 2131231017.
        pairArr[12] = new Pair(-1, Integer.valueOf(2131230964));
        pairArr[13] = new Pair(-2, Integer.valueOf(2131231029));
        pairArr[14] = new Pair(-3, Integer.valueOf(2131230966));
        pairArr[15] = new Pair(-4, Integer.valueOf(2131230991));
        pairArr[16] = new Pair(-5, Integer.valueOf(2131230999));
        pairArr[17] = new Pair(-6, Integer.valueOf(2131230976));
        pairArr[18] = new Pair(-7, Integer.valueOf(2131230979));
        pairArr[19] = new Pair(-8, Integer.valueOf(2131231017));
        pairArr[20] = new Pair(-9, Integer.valueOf(2131231005));
        pairArr[21] = new Pair(-10, Integer.valueOf(2131231003));
        pairArr[22] = new Pair(-11, Integer.valueOf(2131230979));
        pairArr[23] = new Pair(-12, Integer.valueOf(2131231020));
        // mapOf keeps the pairs in insertion order, so iteration gives 1 to 12 and then -1 to -12.
        icons = MapsKt.mapOf(pairArr);
    }
}
