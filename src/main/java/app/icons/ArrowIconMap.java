package app.icons;

import S7.i_2;
import T7.G_2;

public final class ArrowIconMap {
    public static final Object icons;

    // Keys 1..12 and -1..-12 mapped to resource ids.
    static {
        // Length 24 is exactly twelve positive plus twelve negative keys. Widening the key range
        // means raising this length too, or the extra slots stay null when the array is handed on
        // below.
        i_2[] pairArr = new i_2[24];
        pairArr[0] = new i_2(1, Integer.valueOf(2131231089));
        pairArr[1] = new i_2(2, Integer.valueOf(2131231109));
        pairArr[2] = new i_2(3, Integer.valueOf(2131231091));
        pairArr[3] = new i_2(4, Integer.valueOf(2131231097));
        pairArr[4] = new i_2(5, Integer.valueOf(2131231099));
        pairArr[5] = new i_2(6, Integer.valueOf(2131231093));
        pairArr[6] = new i_2(7, Integer.valueOf(2131231095));
        pairArr[7] = new i_2(8, Integer.valueOf(2131231105));
        pairArr[8] = new i_2(9, Integer.valueOf(2131231103));
        pairArr[9] = new i_2(10, Integer.valueOf(2131231101));
        pairArr[10] = new i_2(11, Integer.valueOf(2131231095));
        pairArr[11] = new i_2(12, Integer.valueOf(2131231107));
        // Each negative key gets its positive key's id plus one. For example, 1 gives 2131231089
        // and -1 gives 2131231090. Key 0 has no entry.
        pairArr[12] = new i_2(-1, Integer.valueOf(2131231090));
        pairArr[13] = new i_2(-2, Integer.valueOf(2131231110));
        pairArr[14] = new i_2(-3, Integer.valueOf(2131231092));
        pairArr[15] = new i_2(-4, Integer.valueOf(2131231098));
        pairArr[16] = new i_2(-5, Integer.valueOf(2131231100));
        pairArr[17] = new i_2(-6, Integer.valueOf(2131231094));
        pairArr[18] = new i_2(-7, Integer.valueOf(2131231096));
        pairArr[19] = new i_2(-8, Integer.valueOf(2131231106));
        pairArr[20] = new i_2(-9, Integer.valueOf(2131231104));
        pairArr[21] = new i_2(-10, Integer.valueOf(2131231102));
        pairArr[22] = new i_2(-11, Integer.valueOf(2131231096));
        pairArr[23] = new i_2(-12, Integer.valueOf(2131231108));
        icons = G_2.d(pairArr);
    }
}
