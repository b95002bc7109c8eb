/*
 * Wraps a Locale array in an Android LocaleList, keeping the order of the array.
 */
package app.language;

import android.os.LocaleList;

import java.util.Locale;

public final class LocaleUtils {
    public static LocaleList toLocaleList(Locale[] localArray) {
        LocaleList localeList = new LocaleList(localArray);
        return localeList;
    }
}
