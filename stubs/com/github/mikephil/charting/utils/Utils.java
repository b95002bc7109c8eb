// Stand-in for MPAndroidChart's com.github.mikephil.charting.utils.Utils (MPAndroidChart is not
// served here): the dp/px conversion the app's charts call.
package com.github.mikephil.charting.utils;

import android.content.res.Resources;

public abstract class Utils {

    /** Converts density-independent pixels to pixels with the system display density. */
    public static float convertDpToPixel(float dp) {
        // Reads the system display density with no init call, unlike the library, which needs
        // Utils.init and returns dp unchanged before it.
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
