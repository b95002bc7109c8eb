/*
 * WeatherCallback that passes load and error results on to the owning WeatherDataHelper's
 * weatherCallback. The callback is read fresh on each call, so a replacement takes effect at once,
 * and a null one drops the result.
 */
package app.weather4;

import api.callback.WeatherCallback;

public final class ResultCallbackRelay implements WeatherCallback {

    public final WeatherDataHelper owner;

    public ResultCallbackRelay(WeatherDataHelper owner) {
        this.owner = owner;
    }

    @Override
    public final void onWeatherLoaded(long addressId, String responseData) {
        WeatherDataHelper helper = owner;
        WeatherCallback cb = helper.weatherCallback;
        if (cb != null) {
            cb.onWeatherLoaded(addressId, responseData);
        }
    }

    @Override
    public final void onWeatherError(long id, String err) {
        WeatherDataHelper helper = owner;
        WeatherCallback cb = helper.weatherCallback;
        if (cb != null) {
            cb.onWeatherError(id, err);
        }
    }

    /**
     * Timeouts end here without reaching the helper.
     */
    @Override
    public final void onWeatherTimeout(long addressId) {
    }
}
