/*
 * Reports weather loaded, failed or timed out, each with a long value.
 */
package api.callback;

public interface WeatherCallback extends ResultCallback {
    void onWeatherError(long value, String str);

    void onWeatherLoaded(long value, String str);

    void onWeatherTimeout(long value);
}
