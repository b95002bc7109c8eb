/*
 * Retrofit callback that turns one HTTP response into a call on the wrapped result callback,
 * choosing the method by which callback interface it implements. A successful body is read as a
 * string and optionally decoded through ParamEncoder. It is then parsed as a weather entity, a
 * geocode search result or an address, or passed on raw. Weather entities are first saved through
 * an RxJava chain on the io scheduler, and SuccessCallback or ErrorCallback report the outcome on
 * the Android main thread, reading requestId and callback from this object. The public fields must
 * be set before a response arrives, since they are read only then.
 */
package app.weather3;

import app.datastore.ParamEncoder;
import app.toasts.AppLogger;
import app.toasts.JsonUtils;
import app.toasts.PrefsHelper;
import app.weather.WeatherManager;
import app.weather.db.WeatherDataStore;
import app.weather.utils.AddressUtils;
import app.weather2.SearchAddressHelper;
import app.weather2.WeatherSaveCallback;
import app.weather4.SearchMode;

import api.callback.ErrorCallback;
import api.callback.GeocodeCallback;
import api.callback.PlaceCallback;
import api.callback.ResultCallback;
import api.callback.TimeZoneCallback;
import api.callback.WeatherCallback;

import android.content.Context;
import android.text.TextUtils;

import com.obralix.weathersdk.models.Address;
import com.obralix.weathersdk.models.search.AddressComponent;
import com.obralix.weathersdk.models.search.ResultSearch;
import com.obralix.weathersdk.models.weather.WeatherEntity;

import java.util.ArrayList;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles one HTTP call and dispatches on the runtime type of callback; only the first matching
 * type is notified. On failure the order is Weather, TimeZone, Geocode, Error, Place. On success
 * it is Weather, Geocode, Error, TimeZone, Place. A callback implementing several interfaces can
 * therefore be treated differently on each path.
 */
public final class RequestCallback<T extends ResultCallback> implements Callback<ResponseBody> {
   /**
    * Taken from the WeatherManager singleton at construction; the weather and time-zone paths
    * treat null as a failure.
    */
   public final WeatherDataStore repository;
   public final Context context;
   public final T callback;
   /**
    * Passed back unchanged to weather callbacks on both success and error.
    */
   public long requestId;
   /**
    * Given to geocode callbacks and to SearchAddressHelper.wrapSearch; the geocode error path
    * sends it in place of an error message.
    */
   public String query;
   /**
    * Handed back unchanged to geocode callbacks on both paths.
    */
   public SearchMode dataSource = SearchMode.ONLINE;
   /**
    * When true, the body is run through ParamEncoder.decode before any parsing or forwarding, so
    * every branch, raw ones included, sees decoded text.
    */
   public boolean shouldDecode = true;
   /**
    * Applied to the parsed weather entity only when non-empty; null or "" leaves the entity's own
    * language.
    */
   public String language;
   public boolean isForecast30Days = false;
   public long timestamp = 0L;

   public RequestCallback(Context context, T callback) {
      this.context = context;
      this.callback = callback;
      this.repository = WeatherManager.getInstance().getDataStore(context);
   }

   @Override
   public final void onFailure(Call<ResponseBody> call, Throwable error) {
      // A callback implementing none of the checked interfaces, or a null callback, receives no
      // notification.
      T resultCallback = this.callback;
      if (resultCallback instanceof WeatherCallback) {
         WeatherCallback weatherCallback = (WeatherCallback)this.callback;
         // getMessage() may be null and is forwarded as is.
         weatherCallback.onWeatherError(this.requestId, error.getMessage());
      } else {
         if (resultCallback instanceof TimeZoneCallback) {
            ((TimeZoneCallback) this.callback).onTimeZoneError(error.getMessage());
         } else if (resultCallback instanceof GeocodeCallback) {
            GeocodeCallback geocodeCallback = (GeocodeCallback)this.callback;
            String query = this.query;
            // The message is read but not passed on; geocode errors carry only the query and the
            // data source.
            error.getMessage();
            geocodeCallback.onGeocodeError(query, this.dataSource);
         } else if (resultCallback instanceof ErrorCallback) {
            ErrorCallback rawDataCallback = (ErrorCallback)this.callback;
            error.getMessage();
            // Every kind of failure reaches ErrorCallback callbacks as onCancelled(), with no
            // message.
            rawDataCallback.onCancelled();
         } else if (resultCallback instanceof PlaceCallback) {
            PlaceCallback placeCallback = (PlaceCallback) this.callback;
            String message = error.getMessage();
            placeCallback.onPlaceError(message);
         }

      }
   }

   @Override
   public final void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
      // The body is read only when the response is successful. Otherwise its message becomes the
      // error message.
      okhttp3.Response rawResponse = response.raw();
      if (rawResponse.isSuccessful()) {
         // Captured before the try so the catch block can report the HTTP status message rather
         // than the exception's own.
         String message = rawResponse.message();

         try {
            // Reads the whole body into memory at once; an I/O error here goes to the catch below.
            String result = response.body().string();
            if (this.shouldDecode) {
               result = ParamEncoder.decode(result);
            }

            T resultCallback = this.callback;
            if (resultCallback instanceof WeatherCallback) {
               WeatherEntity weatherEntity = (WeatherEntity) JsonUtils.fromJson(WeatherEntity.class, result);
               // The entity is saved only with a repository, a parsed entity and a body without
               // "NO DATA". Anything else is reported as an error through onFailure().
               if (this.repository != null && weatherEntity != null && !result.contains("NO DATA")) {
                  if (!TextUtils.isEmpty(this.language)) {
                     weatherEntity.setLanguage(this.language);
                  }

                  // Save the entity in the background, then report the result on the main thread
                  WeatherSaveCallback saveCallback = new WeatherSaveCallback(this, weatherEntity);
                  Observable<Object> source = Observable.create(saveCallback);
                  Scheduler scheduler = Schedulers.io();
                  Observable<Object> scheduled = source.subscribeOn(scheduler);
                  Scheduler resultScheduler = AndroidSchedulers.mainThread();
                  Observable<Object> delivered = scheduled.observeOn(resultScheduler);
                  // SuccessCallback gets the decoded text, not the saved entity, and forwards it
                  // with requestId; ErrorCallback reports any save error as a weather error.
                  delivered.subscribe(new SuccessCallback(this, result), new app.weather3.ErrorCallback(this));
               } else {
                  AppLogger.warn("result:\n" + result);
                  // The weather callback therefore receives "weatherEntity NULL" as its error
                  // message.
                  Exception nullError = new NullPointerException("weatherEntity NULL");
                  this.onFailure(call, nullError);
               }

               // Returning here keeps a callback that also implements other interfaces from being
               // notified again below.
               return;
            }

            boolean isGeocode = resultCallback instanceof GeocodeCallback;
            ArrayList<AddressComponent> addresses;
            if (isGeocode) {
               GeocodeCallback geocodeCallback = (GeocodeCallback)resultCallback;
               ResultSearch search = (ResultSearch)JsonUtils.fromJson(ResultSearch.class, result);
               // The list is created even when parsing fails or results are absent, so
               // onAddressesFound is always reached, possibly with an empty list.
               addresses = new ArrayList<>();
               if (search != null) {
                  ArrayList<AddressComponent> results = search.results;
                  if (results != null) {
                     addresses.addAll(results);
                     SearchAddressHelper.wrapSearch(this.query, search);
                  }
               }

               geocodeCallback.onAddressesFound(this.query, addresses, this.dataSource);
            } else {
               if (resultCallback instanceof ErrorCallback) {
                  ErrorCallback rawDataCallback = (ErrorCallback)resultCallback;
                  // The decoded body goes through unparsed, and the return skips the time-zone and
                  // place checks.
                  rawDataCallback.onFailure(result);
                  return;
               }

               if (resultCallback instanceof TimeZoneCallback) {
                  Context context = this.context;
                  TimeZoneCallback timeZoneCallback = (TimeZoneCallback)resultCallback;
                  Address address = AddressUtils.parseAddress(result);
                  // Success needs a repository, a parsed address and a non-empty address name;
                  // otherwise the callback gets an empty error string.
                  if (this.repository != null && address != null && !TextUtils.isEmpty(address.getAddressName())) {
                     AppLogger.debug("Detect location by IP success!\nAddress detected: " + address.getAddressName());
                     WeatherDataStore dataStore = this.repository;
                     StringBuilder addressName = new StringBuilder();
                     // City "Paris" and country "France" give "Paris, France"; a null or empty
                     // city gives just "France".
                     if (address.getCity() != null && !address.getCity().isEmpty()) {
                        addressName.append(address.getCity());
                        addressName.append(", ");
                     }

                     addressName.append(address.getCountry());
                     dataStore.updateCurrentAddress(addressName.toString().trim(), address.getCity(), address.getCountry(), address.getCountry_code(), address.getTimezone(), address.getLatitude(), address.getLongitude(), false, false);
                     // The id handed to the callback is read back from the repository's current
                     // address after the update.
                     long addressId = this.repository.getCurrentAddress().getId();
                     // Stored as latitude and longitude joined by a hyphen, so 10.5 and 20.25 give
                     // "10.5-20.25".
                     PrefsHelper.putString(context, "last_location_detected", address.getLatitude() + "-" + address.getLongitude());
                     PrefsHelper.putString(context, "KEY_USER_COUNTRY", address.getCountry_code());
                     timeZoneCallback.onTimeZoneFound(addressId, result);
                  } else {
                     AppLogger.warn("Detect location by IP ERROR!\nresult: " + result);
                     timeZoneCallback.onTimeZoneError("");
                  }
               } else if (resultCallback instanceof PlaceCallback) {
                  // The decoded body is stored under the API_KEY preference before onPlaceFound
                  // receives the same text.
                  PrefsHelper.putString(this.context, "API_KEY", result);
                  ((PlaceCallback) resultCallback).onPlaceFound(result);
               }

            }
         } catch (Exception e) {
            AppLogger.error(e);
            // Any exception from reading, decoding, parsing or dispatch becomes an Exception
            // carrying the HTTP status message, so the original cause reaches only the log.
            Exception failure = new Exception(message);
            this.onFailure(call, failure);
         }

      } else {
         Exception failure = new Exception(rawResponse.message());
         this.onFailure(call, failure);
      }
   }
}
