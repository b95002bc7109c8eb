package app.weather3;

import android.text.TextUtils;

import java.net.URLEncoder;
import java.util.HashMap;

import app.datastore.ParamEncoder;
import app.toasts.AppLogger;
import app.weather.WeatherManager;

import okhttp3.ResponseBody;
import retrofit2.Call;

public final class WeatherRequests {
   public SearchApi weatherApi;
   public SearchApi fallbackApi;
   public final LocationApi locationApi;
   public final String appId;

   public WeatherRequests(LocationApi locationApi, String appId) {
      this.locationApi = locationApi;
      this.appId = appId;
      this.initApis();
   }

   /**
    * Maps "he" to "iw" and "id" to "in" before the code is sent. Any other value, including null,
    * passes through unchanged.
    */
   public static String normalizeLanguage(String language) {
      String normalized;
      if (TextUtils.equals(language, "he")) {
         normalized = "iw";
      } else {
         normalized = language;
      }

      if (TextUtils.equals(normalized, "id")) {
         normalized = "in";
      }

      return normalized;
   }

   public final void initApis() {
      // fallbackApi stays null whenever weatherDomainNotify is empty, so callers must check it
      // before use.
      this.weatherApi = SearchApi.ServiceFactory.create(WeatherManager.getInstance().weatherDomain).create(SearchApi.class);
      String notifyDomain = WeatherManager.getInstance().weatherDomainNotify;
      if (!TextUtils.isEmpty(notifyDomain)) {
         this.fallbackApi = SearchApi.ServiceFactory.create(notifyDomain).create(SearchApi.class);
      } else {
         this.fallbackApi = null;
      }

   }

   public final Call<ResponseBody> requestGeocode(String address, String language, boolean altType) {
      HashMap<String, String> params = new HashMap<>();
      String normalizedLanguage = normalizeLanguage(language);
      StringBuilder builder = new StringBuilder();
      builder.append("version=1&");
      if (altType) {
         builder.append("type=7");
      } else {
         builder.append("type=3");
      }

      builder.append("&app_id=");
      builder.append(this.appId);
      builder.append("&request=");
      builder.append("https://maps.googleapis.com/maps/api/geocode/json?address=");
      String encodedAddress;
      // A null address skips encoding, and StringBuilder appends it as the text "null".
      if (address != null) {
         try {
            encodedAddress = URLEncoder.encode(address, "utf-8");
         } catch (Exception e) {
            // If encoding fails, the address goes into the request unescaped.
            encodedAddress = address;
         }
      } else {
         encodedAddress = address;
      }

      builder.append(encodedAddress);
      builder.append("&key=");
      builder.append("TOH_KEY");
      builder.append("&language=");
      builder.append(normalizedLanguage);
      StringBuilder logMessage = new StringBuilder();
      logMessage.append("param\n");
      logMessage.append(builder);
      AppLogger.info(logMessage.toString());
      // The whole assembled query string travels as the single encoded "param" entry.
      params.put("param", ParamEncoder.encode(builder.toString()));
      return this.weatherApi.getData(params);
   }
}
