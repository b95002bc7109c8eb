/*
 * Forwards loaded and error weather results to whatever WeatherCallback the WeatherDataHelper
 * holds when each result arrives, and drops them if none is set.
 */
package app.weather4;

import api.callback.WeatherCallback;

public final class RequestCallbackRelay implements WeatherCallback {

    public final WeatherDataHelper owner;

    public RequestCallbackRelay(WeatherDataHelper owner) {
        this.owner = owner;
    }

    @Override
    public final void onWeatherLoaded(long addressId, String responseData) {
        WeatherDataHelper svc = owner;
        WeatherCallback handler = svc.weatherCallback;
        if (handler != null) {
            handler.onWeatherLoaded(addressId, responseData);
        }
    }

    @Override
    public final void onWeatherError(long addressId, String errorMessage) {
        WeatherDataHelper svc = owner;
        WeatherCallback handler = svc.weatherCallback;
        if (handler != null) {
            handler.onWeatherError(addressId, errorMessage);
        }
    }

    /**
     * Timeouts are not forwarded, so the helper's callback never hears of them through this relay.
     */
    @Override
    public final void onWeatherTimeout(long addressId) {
    }
}
