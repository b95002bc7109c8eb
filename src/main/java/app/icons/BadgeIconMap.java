package app.icons;

import S7.i_2;
import T7.G_2;

public final class BadgeIconMap {
    public static final Object icons;

    // Keys 1..12 and -1..-12 mapped to resource ids.
    static {
        // Length 24 is exactly twelve positive plus twelve negative keys. Widening the key range
        // means raising this length too, or the extra slots stay null when the array is handed on
        // below.
        i_2[] pairArr = new i_2[24];
        pairArr[0] = new i_2(1, Integer.valueOf(2131231120));
        pairArr[1] = new i_2(2, Integer.valueOf(2131231140));
        pairArr[2] = new i_2(3, Integer.valueOf(2131231122));
        pairArr[3] = new i_2(4, Integer.valueOf(2131231128));
        pairArr[4] = new i_2(5, Integer.valueOf(2131231130));
        pairArr[5] = new i_2(6, Integer.valueOf(2131231124));
        pairArr[6] = new i_2(7, Integer.valueOf(2131231126));
        pairArr[7] = new i_2(8, Integer.valueOf(2131231136));
        pairArr[8] = new i_2(9, Integer.valueOf(2131231134));
        pairArr[9] = new i_2(10, Integer.valueOf(2131231132));
        pairArr[10] = new i_2(11, Integer.valueOf(2131231126));
        pairArr[11] = new i_2(12, Integer.valueOf(2131231138));
        // Each negative key gets its positive key's id plus one. For example, 1 gives 2131231120
        // and -1 gives 2131231121. Key 0 has no entry.
        pairArr[12] = new i_2(-1, Integer.valueOf(2131231121));
        pairArr[13] = new i_2(-2, Integer.valueOf(2131231141));
        pairArr[14] = new i_2(-3, Integer.valueOf(2131231123));
        pairArr[15] = new i_2(-4, Integer.valueOf(2131231129));
        pairArr[16] = new i_2(-5, Integer.valueOf(2131231131));
        pairArr[17] = new i_2(-6, Integer.valueOf(2131231125));
        pairArr[18] = new i_2(-7, Integer.valueOf(2131231127));
        pairArr[19] = new i_2(-8, Integer.valueOf(2131231137));
        pairArr[20] = new i_2(-9, Integer.valueOf(2131231135));
        pairArr[21] = new i_2(-10, Integer.valueOf(2131231133));
        pairArr[22] = new i_2(-11, Integer.valueOf(2131231127));
        pairArr[23] = new i_2(-12, Integer.valueOf(2131231139));
        icons = G_2.d(pairArr);
    }
}
