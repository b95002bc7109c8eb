/*
 * Finds the time zone and reports it to an IpLocationListener. It first tries a location request
 * authenticated with the stored key, and falls back to an IP lookup when the key is missing or the
 * request fails. fallbackUsed is set by the IP lookup and never cleared, which limits the fallback
 * to one pass; after that, a missing key or another error goes straight to onTimeZoneError.
 */
package app.weather4;

import android.content.Context;

import api.callback.PlaceCallback;
import api.callback.TimeZoneCallback;
import app.datastore.ParamEncoder;
import app.toasts.AppLogger;
import app.toasts.PrefsHelper;
import app.weather.WeatherManager;
import app.weather2.IpLocationListener;
import app.weather3.RequestCallback;
import app.weather3.WeatherRequests;

import java.util.HashMap;

public final class LocationDetector {

    public final Context context;
    public final WeatherManager service;
    public final IpLocationListener callback;
    public boolean fallbackUsed = false;

    public LocationDetector(Context context, IpLocationListener callback) {
        this.context = context;
        this.callback = callback;
        // The shared WeatherManager is initialised with this context before either detect method
        // reads its weatherService.
        this.service = WeatherManager.getInstance();
        service.init(context);
    }

    /**
     * Example: with no key, the first call runs the IP lookup. If that lookup succeeds it calls
     * back here, the key is reread, and if it is still empty "No API key stored" is reported.
     */
    public final void detectWithApiKey() {
        Context ctx = this.context;
        String apiKey = PrefsHelper.getString(ctx, "API_KEY", "");
        // With no stored key, detection goes to the IP lookup once, then reports an error.
        if (apiKey.isEmpty()) {
            if (fallbackUsed) {
                callback.onTimeZoneError("No API key stored");
                return;
            }
            detectWithIpLookup();
            return;
        }
        TimeZoneCallback tzHandler = new TimeZoneCallback() {
            @Override
            public void onTimeZoneFound(long offset, String zone) {
                callback.onTimeZoneFound(offset, zone);
            }

            @Override
            public void onTimeZoneError(String error) {
                if (!fallbackUsed) {
                    detectWithIpLookup();
                } else {
                    callback.onTimeZoneError(error);
                }
            }
        };
        RequestCallback requestHandler = new RequestCallback(ctx, tzHandler);
        // Only this request turns shouldDecode off; the IP lookup keeps the RequestCallback
        // default.
        requestHandler.shouldDecode = false;
        WeatherRequests svc = service.weatherService;
        HashMap<String, String> params = new HashMap<>();
        params.put("auth", PrefsHelper.getString(ctx, "API_KEY", ""));
        svc.locationApi.detectLocation(params).enqueue(requestHandler);
    }

    public final void detectWithIpLookup() {
        // The flag is set before the request goes out, so any error path reached from this lookup
        // reports the error instead of looping.
        this.fallbackUsed = true;
        PlaceCallback geoResult = new PlaceCallback() {
            @Override
            public void onPlaceFound(String response) {
                AppLogger.logMessage(response);
                // The response is only logged. Detection then restarts on the key path with
                // fallbackUsed already true.
                detectWithApiKey();
            }

            @Override
            public void onPlaceError(String error) {
                callback.onTimeZoneError(error);
            }
        };
        Context ctx = this.context;
        RequestCallback handler = new RequestCallback(ctx, geoResult);
        WeatherRequests svc = service.weatherService;
        HashMap<String, String> params = new HashMap<>();
        // The target request and the app id are packed into one encoded value, which is sent as
        // the single "param" entry.
        String paramValue = ParamEncoder.encode(
                "version=" + 1 + "&type=" + 1
                        + "&app_id=" + svc.appId
                        + "&request=https://ipfind.co/me?auth=TOH_KEY");
        params.put("param", paramValue);
        svc.weatherApi.getData(params).enqueue(handler);
    }
}
