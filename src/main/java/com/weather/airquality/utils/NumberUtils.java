/*
 * Parses with Double.parseDouble after trim, so " 12.5 " gives 12.5. Every failure returns 0.0
 * instead of throwing, so callers need no try block.
 */
package com.weather.airquality.utils;

import android.text.TextUtils;

/**
 * Lenient number parsing for the string values the air quality answers carry.
 */
public class NumberUtils {

    /**
     * A null, empty or non-numeric value gives 0, so a missing reading counts as 0.
     */
    public static Double parseDouble(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0.0;
        }
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return 0.0;
        }
    }
}
