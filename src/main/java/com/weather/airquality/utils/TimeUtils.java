/*
 * Tries each pattern in turn with a fresh, strict formatter set to UTC, and returns the first
 * successful parse. Stamps that carry an offset keep that offset; only the date-only form relies
 * on the UTC zone.
 */
package com.weather.airquality.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Reads the time stamps of the air quality answers: ISO 8601 with milliseconds and a zone
 * ("2024-03-05T10:00:00.000Z", "2024-03-05T17:00:00.000+07:00"), without milliseconds, or a
 * date alone (midnight UTC).
 */
public class TimeUtils {
    /**
     * The longest form comes first because DateFormat.parse needs only a matching prefix; with
     * "yyyy-MM-dd" placed earlier, every full stamp would read as midnight.
     */
    private static final String[] PATTERNS = {
            "yyyy-MM-dd'T'HH:mm:ss.SSSXXX", "yyyy-MM-dd'T'HH:mm:ssXXX", "yyyy-MM-dd"
    };

    /**
     * The instant of a time stamp, or null when it matches none of the forms.
     */
    public static Date getLocalDate(String time) {
        if (TextUtils.isEmpty(time)) {
            return null;
        }
        for (String pattern : PATTERNS) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            format.setLenient(false);
            try {
                return format.parse(time.trim());
            } catch (ParseException ignored) {
            }
        }
        return null;
    }
}
