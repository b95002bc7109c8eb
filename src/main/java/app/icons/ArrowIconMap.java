/*
 * Builds a fixed table of twenty-four signed integer keys once, when the class is first
 * initialized, and publishes it through the static field icons; there are no methods, so callers
 * read the field directly.
 */
package app.icons;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class ArrowIconMap {
    /**
     * Typed Object even though it holds a Map, so a caller must cast to java.util.Map before
     * calling get; keys are boxed Integer, so 0 or any key beyond ±12 returns null.
     */
    public static final Object icons;

    // Keys 1..12 and -1..-12 mapped to resource ids.
    static {
        // Slots 0 to 11 hold keys 1 to 12 in order, and slots 12 to 23 hold -1 to -12, so slot 12
        // holds key -1.
        Pair[] pairArr = new Pair[24];
        pairArr[0] = new Pair(1, Integer.valueOf(2131231089));
        pairArr[1] = new Pair(2, Integer.valueOf(2131231109));
        pairArr[2] = new Pair(3, Integer.valueOf(2131231091));
        pairArr[3] = new Pair(4, Integer.valueOf(2131231097));
        pairArr[4] = new Pair(5, Integer.valueOf(2131231099));
        pairArr[5] = new Pair(6, Integer.valueOf(2131231093));
        pairArr[6] = new Pair(7, Integer.valueOf(2131231095));
        pairArr[7] = new Pair(8, Integer.valueOf(2131231105));
        pairArr[8] = new Pair(9, Integer.valueOf(2131231103));
        pairArr[9] = new Pair(10, Integer.valueOf(2131231101));
        pairArr[10] = new Pair(11, Integer.valueOf(2131231095));
        pairArr[11] = new Pair(12, Integer.valueOf(2131231107));
        // Each negative key's value is one above the value of its positive twin: key 1 gives
        // 2131231089 and key -1 gives 2131231090.
        pairArr[12] = new Pair(-1, Integer.valueOf(2131231090));
        pairArr[13] = new Pair(-2, Integer.valueOf(2131231110));
        pairArr[14] = new Pair(-3, Integer.valueOf(2131231092));
        pairArr[15] = new Pair(-4, Integer.valueOf(2131231098));
        pairArr[16] = new Pair(-5, Integer.valueOf(2131231100));
        pairArr[17] = new Pair(-6, Integer.valueOf(2131231094));
        pairArr[18] = new Pair(-7, Integer.valueOf(2131231096));
        pairArr[19] = new Pair(-8, Integer.valueOf(2131231106));
        pairArr[20] = new Pair(-9, Integer.valueOf(2131231104));
        pairArr[21] = new Pair(-10, Integer.valueOf(2131231102));
        pairArr[22] = new Pair(-11, Integer.valueOf(2131231096));
        pairArr[23] = new Pair(-12, Integer.valueOf(2131231108));
        // mapOf keeps insertion order, so iterating the map yields 1 to 12 and then -1 to -12.
        icons = MapsKt.mapOf(pairArr);
    }
}
