/*
 * Creates, once at class initialization, a constant table from twenty-four signed integer keys to
 * integer values and exposes it as the static field icons, which callers consult directly since no
 * methods exist.
 */
package app.icons;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class CardIconMap {
    /**
     * Holds a Map behind the Object type, so callers cast to java.util.Map before get; lookups use
     * Integer keys, and 0 or any key past ±12 yields null.
     */
    public static final Object icons;

    // Keys 1..12 and -1..-12 mapped to resource ids.
    static {
        // Slots 0 to 11 take keys 1 to 12 and slots 12 to 23 take -1 to -12, so slot 0 holds key
        // 1.
        Pair[] pairArr = new Pair[24];
        pairArr[0] = new Pair(1, Integer.valueOf(2131231576));
        pairArr[1] = new Pair(2, Integer.valueOf(2131231596));
        pairArr[2] = new Pair(3, Integer.valueOf(2131231578));
        pairArr[3] = new Pair(4, Integer.valueOf(2131231584));
        pairArr[4] = new Pair(5, Integer.valueOf(2131231586));
        pairArr[5] = new Pair(6, Integer.valueOf(2131231580));
        pairArr[6] = new Pair(7, Integer.valueOf(2131231582));
        pairArr[7] = new Pair(8, Integer.valueOf(2131231592));
        pairArr[8] = new Pair(9, Integer.valueOf(2131231590));
        pairArr[9] = new Pair(10, Integer.valueOf(2131231588));
        pairArr[10] = new Pair(11, Integer.valueOf(2131231582));
        pairArr[11] = new Pair(12, Integer.valueOf(2131231594));
        // Each negative key's value exceeds its positive twin's by one: key 12 gives 2131231594
        // and key -12 gives 2131231595.
        pairArr[12] = new Pair(-1, Integer.valueOf(2131231577));
        pairArr[13] = new Pair(-2, Integer.valueOf(2131231597));
        pairArr[14] = new Pair(-3, Integer.valueOf(2131231579));
        pairArr[15] = new Pair(-4, Integer.valueOf(2131231585));
        pairArr[16] = new Pair(-5, Integer.valueOf(2131231587));
        pairArr[17] = new Pair(-6, Integer.valueOf(2131231581));
        pairArr[18] = new Pair(-7, Integer.valueOf(2131231583));
        pairArr[19] = new Pair(-8, Integer.valueOf(2131231593));
        pairArr[20] = new Pair(-9, Integer.valueOf(2131231591));
        pairArr[21] = new Pair(-10, Integer.valueOf(2131231589));
        pairArr[22] = new Pair(-11, Integer.valueOf(2131231583));
        pairArr[23] = new Pair(-12, Integer.valueOf(2131231595));
        // mapOf keeps the insertion order, so iteration returns 1 to 12 first and then -1 to -12.
        icons = MapsKt.mapOf(pairArr);
    }
}
