/*
 * Receives a time zone result as a long and a string, or an error string.
 */
package api.callback;

public interface TimeZoneCallback extends ResultCallback {
    void onTimeZoneError(String str);

    void onTimeZoneFound(long value, String str);
}
