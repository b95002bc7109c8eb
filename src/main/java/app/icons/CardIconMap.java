package app.icons;

import S7.i_2;
import T7.G_2;

public final class CardIconMap {
    public static final Object icons;

    // Keys 1..12 and -1..-12 mapped to resource ids.
    static {
        // Length 24 is exactly twelve positive plus twelve negative keys. Widening the key range
        // means raising this length too, or the extra slots stay null when the array is handed on
        // below.
        i_2[] pairArr = new i_2[24];
        pairArr[0] = new i_2(1, Integer.valueOf(2131231576));
        pairArr[1] = new i_2(2, Integer.valueOf(2131231596));
        pairArr[2] = new i_2(3, Integer.valueOf(2131231578));
        pairArr[3] = new i_2(4, Integer.valueOf(2131231584));
        pairArr[4] = new i_2(5, Integer.valueOf(2131231586));
        pairArr[5] = new i_2(6, Integer.valueOf(2131231580));
        pairArr[6] = new i_2(7, Integer.valueOf(2131231582));
        pairArr[7] = new i_2(8, Integer.valueOf(2131231592));
        pairArr[8] = new i_2(9, Integer.valueOf(2131231590));
        pairArr[9] = new i_2(10, Integer.valueOf(2131231588));
        pairArr[10] = new i_2(11, Integer.valueOf(2131231582));
        pairArr[11] = new i_2(12, Integer.valueOf(2131231594));
        // Each negative key gets its positive key's id plus one. For example, 1 gives 2131231576
        // and -1 gives 2131231577. Key 0 has no entry.
        pairArr[12] = new i_2(-1, Integer.valueOf(2131231577));
        pairArr[13] = new i_2(-2, Integer.valueOf(2131231597));
        pairArr[14] = new i_2(-3, Integer.valueOf(2131231579));
        pairArr[15] = new i_2(-4, Integer.valueOf(2131231585));
        pairArr[16] = new i_2(-5, Integer.valueOf(2131231587));
        pairArr[17] = new i_2(-6, Integer.valueOf(2131231581));
        pairArr[18] = new i_2(-7, Integer.valueOf(2131231583));
        pairArr[19] = new i_2(-8, Integer.valueOf(2131231593));
        pairArr[20] = new i_2(-9, Integer.valueOf(2131231591));
        pairArr[21] = new i_2(-10, Integer.valueOf(2131231589));
        pairArr[22] = new i_2(-11, Integer.valueOf(2131231583));
        pairArr[23] = new i_2(-12, Integer.valueOf(2131231595));
        icons = G_2.d(pairArr);
    }
}
