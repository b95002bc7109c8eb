/*
 * Turns a reverse-geocoding JSON response for the stored latitude and longitude into a GeoPlace,
 * saves it, and passes it to an AddressCallback. The data arriving in onFailure is parsed as a
 * CurrentLocation, and only its first result is used. An empty response, an empty result list or a
 * parse exception ends in onCancelled, which sends the callback a failure message instead.
 */
package app.weather4;

import android.content.Context;

import api.callback.ErrorCallback;
import app.toasts.AppLogger;
import app.toasts.JsonUtils;
import app.toasts.PrefsHelper;
import app.weather.WeatherManager;
import app.weather.db.WeatherDataStore;
import app.weather.utils.AddressUtils;
import app.weather.utils.CityUtils;
import app.weather2.DetectLocationHelper.AddressCallback;

import com.weather.airquality.models.address_info.AddressLocation;
import com.weather.airquality.models.address_info.CurrentLocation;
import com.obralix.weathersdk.models.DaoSession;
import com.obralix.weathersdk.models.GeoPlace;
import com.obralix.weathersdk.models.search.Components;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;

public final class LocationLookupCallback implements ErrorCallback {

    public final Context context;
    public final boolean usesMetric;
    public final AddressCallback callback;
    public final WeatherManager service;
    public final WeatherDataStore dao;
    /**
     * The caller must set latitude and longitude before onFailure runs. Otherwise they stay 0.0
     * and the place is saved with ".0000" for both.
     */
    public double latitude;
    public double longitude;

    public LocationLookupCallback(Context context, AddressCallback callback) {
        this.context = context;
        this.usesMetric = WeatherManager.getInstance().useLanguageInRequest;
        this.callback = callback;
        this.service = WeatherManager.getInstance();
        service.init(context);
        // dao is read after init, so it holds the data store of an initialised manager. A null
        // store only skips saving.
        this.dao = service.dataStore;
    }

    @Override
    public final void onCancelled() {
        if (callback != null) {
            callback.requestAddress("[API] Get location info from lat-lng failed");
        }
    }

    @Override
    public final void onFailure(String responseData) {
        Context ctx = this.context;
        double lat = this.latitude;
        double lon = this.longitude;
        GeoPlace place = null;
        // place is assigned only at the end of this block, so any exception leaves it null and
        // leads to onCancelled.
        try {
            if (!responseData.isEmpty()) {
                CurrentLocation loc = (CurrentLocation) JsonUtils.fromJson(CurrentLocation.class, responseData);
                if (loc != null) {
                    ArrayList<AddressLocation> results = loc.results;
                    if (results != null && !results.isEmpty()) {
                        GeoPlace addr = new GeoPlace();
                        String fullName = AddressUtils.joinLongNames(loc.results.get(0));
                        String shortName = AddressUtils.getRegionAndCountry(loc.results.get(0));
                        String countryCode = "";
                        AddressLocation firstResult = loc.results.get(0);
                        if (firstResult != null) {
                            // A broken component list only costs the country code
                            try {
                                ArrayList<Components> components = firstResult.address_components;
                                // Takes the short name of the first component whose types include
                                // "country", e.g. "FR". If no component matches, the code stays
                                // empty.
                                for (int i = 0; i < components.size(); i++) {
                                    if (components.get(i).types.contains("country")) {
                                        countryCode = components.get(i).short_name;
                                        break;
                                    }
                                }
                            } catch (Exception e) {
                                AppLogger.logException(e);
                            }
                        }
                        // With GPS off, the short region-and-country name is also used as the full
                        // name.
                        String displayName = (!CityUtils.isGpsEnabled(ctx)) ? shortName : fullName;
                        // "#.0000" rounds to four decimals and drops a zero integer part:
                        // 51.507351 gives "51.5074" and 0.5 gives ".5000".
                        NumberFormat df = new DecimalFormat("#.0000");
                        addr.setLatitude(df.format(lat));
                        addr.setLongitude(df.format(lon));
                        addr.setFull_address_name(displayName);
                        addr.setShort_address_name(shortName);
                        addr.setCountry_code(countryCode);
                        String area = CityUtils.getAdministrativeArea(loc.results.get(0).address_components);
                        addr.setCity(area);
                        place = addr;
                    }
                }
            }
        } catch (Exception e) {
            AppLogger.logException(e);
        }
        GeoPlace resultAddr = place;
        if (resultAddr != null) {
            // The country preference is written whenever the data store exists, even if its
            // session is null and nothing is saved.
            if (this.dao != null) {
                DaoSession session = this.dao.daoSession;
                if (session != null) {
                    session.getGeoPlaceDao().save(resultAddr);
                }
                PrefsHelper.putString(ctx, "KEY_USER_COUNTRY", resultAddr.getCountry_code());
            }
            if (callback != null) {
                callback.addressFound(resultAddr);
            }
        } else {
            // With no usable place, failure is reported with the same message as a cancelled
            // request.
            onCancelled();
        }
    }
}
