package app.icons;

import S7.i_2;
import T7.G_2;

public final class DialIconMap {
    public static final Object icons;

    // Keys 1..12 and -1..-12 mapped to resource ids.
    static {
        // Length 24 is exactly twelve positive plus twelve negative keys. Widening the key range
        // means raising this length too, or the extra slots stay null when the array is handed on
        // below.
        i_2[] pairArr = new i_2[24];
        pairArr[0] = new i_2(1, Integer.valueOf(2131230963));
        pairArr[1] = new i_2(2, Integer.valueOf(2131231028));
        pairArr[2] = new i_2(3, Integer.valueOf(2131230965));
        pairArr[3] = new i_2(4, Integer.valueOf(2131230990));
        pairArr[4] = new i_2(5, Integer.valueOf(2131230998));
        pairArr[5] = new i_2(6, Integer.valueOf(2131230975));
        pairArr[6] = new i_2(7, Integer.valueOf(2131230978));
        pairArr[7] = new i_2(8, Integer.valueOf(2131231016));
        pairArr[8] = new i_2(9, Integer.valueOf(2131231004));
        pairArr[9] = new i_2(10, Integer.valueOf(2131231002));
        pairArr[10] = new i_2(11, Integer.valueOf(2131230978));
        pairArr[11] = new i_2(12, Integer.valueOf(2131231019));
        // Each negative key gets its positive key's id plus one. For example, 2 gives 2131231028
        // and -2 gives 2131231029. Unlike the other tables, the positive ids here are not evenly
        // spaced. Key 0 has no entry.
        pairArr[12] = new i_2(-1, Integer.valueOf(2131230964));
        pairArr[13] = new i_2(-2, Integer.valueOf(2131231029));
        pairArr[14] = new i_2(-3, Integer.valueOf(2131230966));
        pairArr[15] = new i_2(-4, Integer.valueOf(2131230991));
        pairArr[16] = new i_2(-5, Integer.valueOf(2131230999));
        pairArr[17] = new i_2(-6, Integer.valueOf(2131230976));
        pairArr[18] = new i_2(-7, Integer.valueOf(2131230979));
        pairArr[19] = new i_2(-8, Integer.valueOf(2131231017));
        pairArr[20] = new i_2(-9, Integer.valueOf(2131231005));
        pairArr[21] = new i_2(-10, Integer.valueOf(2131231003));
        pairArr[22] = new i_2(-11, Integer.valueOf(2131230979));
        pairArr[23] = new i_2(-12, Integer.valueOf(2131231020));
        icons = G_2.d(pairArr);
    }
}
