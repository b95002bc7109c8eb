/*
 * Reads the given zone's raw offset and discards it; a null zone throws NullPointerException.
 */
package app.home.pager;

import android.icu.util.TimeZone;

public final class TimeZoneOffsetHelper {

    public static void readRawOffset(final TimeZone timeZone) {
        timeZone.getRawOffset();
    }
}
