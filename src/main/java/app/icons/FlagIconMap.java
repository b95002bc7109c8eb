/*
 * Assembles a fixed table of twenty-four signed integer keys once, at class initialization, and
 * makes it available through the static field icons, which callers access directly since the class
 * declares no methods.
 */
package app.icons;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class FlagIconMap {
    /**
     * Declared as Object yet holding a Map, so callers cast to java.util.Map before lookup; keys
     * are boxed Integer, so 0 or a key past ±12 finds nothing and returns null.
     */
    public static final Object icons;

    // Keys 1..12 and -1..-12 mapped to resource ids.
    static {
        // Slots 0 to 11 hold keys 1 to 12 and slots 12 to 23 hold -1 to -12, so slot 4 holds key
        // 5.
        Pair[] pairArr = new Pair[24];
        pairArr[0] = new Pair(1, Integer.valueOf(2131231636));
        pairArr[1] = new Pair(2, Integer.valueOf(2131231656));
        pairArr[2] = new Pair(3, Integer.valueOf(2131231638));
        pairArr[3] = new Pair(4, Integer.valueOf(2131231644));
        pairArr[4] = new Pair(5, Integer.valueOf(2131231646));
        pairArr[5] = new Pair(6, Integer.valueOf(2131231640));
        pairArr[6] = new Pair(7, Integer.valueOf(2131231642));
        pairArr[7] = new Pair(8, Integer.valueOf(2131231652));
        pairArr[8] = new Pair(9, Integer.valueOf(2131231650));
        pairArr[9] = new Pair(10, Integer.valueOf(2131231648));
        pairArr[10] = new Pair(11, Integer.valueOf(2131231642));
        pairArr[11] = new Pair(12, Integer.valueOf(2131231654));
        // For each negative key the value is one greater than for its positive twin: key 5 gives
        // 2131231646 and key -5 gives 2131231647.
        pairArr[12] = new Pair(-1, Integer.valueOf(2131231637));
        pairArr[13] = new Pair(-2, Integer.valueOf(2131231657));
        pairArr[14] = new Pair(-3, Integer.valueOf(2131231639));
        pairArr[15] = new Pair(-4, Integer.valueOf(2131231645));
        pairArr[16] = new Pair(-5, Integer.valueOf(2131231647));
        pairArr[17] = new Pair(-6, Integer.valueOf(2131231641));
        pairArr[18] = new Pair(-7, Integer.valueOf(2131231643));
        pairArr[19] = new Pair(-8, Integer.valueOf(2131231653));
        pairArr[20] = new Pair(-9, Integer.valueOf(2131231651));
        pairArr[21] = new Pair(-10, Integer.valueOf(2131231649));
        pairArr[22] = new Pair(-11, Integer.valueOf(2131231643));
        pairArr[23] = new Pair(-12, Integer.valueOf(2131231655));
        // mapOf preserves insertion order, so iterating the map visits 1 to 12 and then -1 to -12.
        icons = MapsKt.mapOf(pairArr);
    }
}
