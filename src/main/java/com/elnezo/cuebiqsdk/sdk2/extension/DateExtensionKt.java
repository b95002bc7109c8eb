/*
 * Converts a Date to epoch seconds with truncation (1999 ms gives 1), and seconds back to
 * milliseconds.
 */
package com.elnezo.cuebiqsdk.sdk2.extension;

import java.util.Date;

public final class DateExtensionKt {
    public static final long toSeconds(Date date) {
        return date.getTime() / 1000;
    }

    public static final long toMillis(long seconds) {
        return seconds * 1000;
    }
}
