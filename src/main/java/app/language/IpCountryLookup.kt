/*
 * Looks up the device's country with one blocking request to the location API, sent with the
 * stored API_KEY preference as its auth parameter, and reads the country out of the JSON answer.
 */
package app.language

import app.toasts.PrefsHelper
import app.weather.WeatherManager
import org.json.JSONObject

/**
 * Finds the country of the device's IP address through the location service's "me" request, the
 * same request the location detection makes.
 */
object IpCountryLookup {
    /**
     * Runs the request on the calling thread. Returns the answer's "country_code", or null when the
     * answer has none or the request fails with an HTTP error.
     */
    @JvmStatic
    fun fetchCountryCode(): String? {
        val manager = WeatherManager.getInstance()
        val params = HashMap<String, String>()
        params["auth"] = PrefsHelper.getString(manager.appContext, "API_KEY", "")
        // execute() blocks, so callers must be off the main thread; network and JSON parsing
        // exceptions are not caught here and reach the caller.
        val response = manager.weatherService.locationApi.detectLocation(params).execute()
        val body = response.body() ?: return null
        val countryCode = JSONObject(body.string()).optString("country_code")
        return if (countryCode.isEmpty()) null else countryCode
    }
}
