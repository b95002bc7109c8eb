/*
 * Lazily created singleton that sets up weather data access: a greenDAO database behind a
 * WeatherDataStore, and Retrofit clients for an IP-lookup service and the app's back end. init or
 * initWithAppId must run first, because openDatabase, loadRemoteDomains and the preference reads
 * all need appContext. createWeatherService refreshes the host names from a JSON preference before
 * it builds the back-end client, so that client uses the stored host. getDataStore falls back to
 * initWithAppId, using the stored application id, when no store exists yet.
 */
package app.weather;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.obralix.weathersdk.models.DaoMaster;
import com.obralix.weathersdk.models.DaoSession;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import okhttp3.OkHttpClient;

import org.greenrobot.greendao.database.Database;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import app.prefs.ApiHelper;
import app.prefs.AppPreferences;
import app.toasts.AppLogger;
import app.toasts.PrefsHelper;

import app.weather.db.WeatherDataStore;
import app.weather.db.WeatherDbUpgradeHelper;

import app.weather3.LocationApi;
import app.weather3.WeatherRequests;

import org.json.JSONObject;

import java.util.concurrent.TimeUnit;

public final class WeatherManager {
  @SuppressLint("StaticFieldLeak")
  public static WeatherManager instance = null;
  public Context appContext;
  public WeatherDataStore dataStore;
  public DaoSession daoSession;
  public WeatherRequests weatherService;
  public String weatherDomain;
  public String weatherDomainNotify;
  public boolean useLanguageInRequest, isInitialized;

  public static WeatherManager getInstance() {
    // The first call creates the instance with the default host, an empty notify host and language
    // use turned on; later calls return that same object.
    if (null == instance) {
      WeatherManager manager = new WeatherManager();
      manager.useLanguageInRequest = true;
      manager.isInitialized = false;
      manager.weatherDomain = "https://api.weather.example/";
      manager.weatherDomainNotify = "";
      instance = manager;
    }
    return instance;
  }

  public void init(Context context) {
    appContext = context.getApplicationContext();
    // Builds only the parts that are missing, so repeated init calls reuse the database and
    // clients, whereas initWithAppId rebuilds both on every call.
    if (dataStore == null || daoSession == null) {
      openDatabase();
    }
    if (weatherService == null) {
      createWeatherService(appContext);
    }
  }

  public WeatherDataStore getDataStore(Context context) {
    // With a null context, nothing is built and the current store is returned, which may be null.
    if (dataStore == null && context != null) {
      initWithAppId(context,
        PrefsHelper.getString(context, "application_id", ""));
    }
    return dataStore;
  }

  public void createWeatherService(Context context) {
    // Runs first so that weatherDomain, used further down for the back-end client, already holds
    // the value from the preference.
    loadRemoteDomains();
    OkHttpClient.Builder builder = new OkHttpClient.Builder();
    builder.connectTimeout(10L, TimeUnit.SECONDS);
    builder.readTimeout(20L, TimeUnit.SECONDS);
    builder.writeTimeout(10L, TimeUnit.SECONDS);
    OkHttpClient client = builder.build();
    String dateFormat = "yyyy-MM-dd'T'HH:mm:SSS'Z'";
    GsonBuilder gsonBuilder = new GsonBuilder();
    gsonBuilder.setDateFormat(dateFormat);
    Gson gson = gsonBuilder.create();
    Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
    // The IP-lookup host; the "ip_lookup_domain" preference can point it elsewhere.
    retrofitBuilder.baseUrl(PrefsHelper.getString(context, "ip_lookup_domain", "https://ipfind.co/"));
    retrofitBuilder.addConverterFactory(GsonConverterFactory.create(gson));
    retrofitBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
    retrofitBuilder.client(client);
    Retrofit retrofit = retrofitBuilder.build();
    LocationApi weatherApi = retrofit.create(LocationApi.class);
    // The application id is read back from preferences, so it has to be stored before this call,
    // as initWithAppId does.
    weatherService = new WeatherRequests(weatherApi,
      PrefsHelper.getString(context, "application_id", ""));
    // The app's own back end (the drawer's more apps) answers on the weather host.
    retrofitBuilder.baseUrl(weatherDomain);
    // The same builder is reused with a new base URL, so both services share the same timeouts,
    // Gson date format and RxJava adapter.
    AppPreferences.Companion.getInstance().setApiHelper(new ApiHelper(retrofitBuilder.build().create(ApiHelper.Service.class)));
  }

  public void openDatabase() {
    WeatherDbUpgradeHelper helper =
        new WeatherDbUpgradeHelper(appContext, "weather-db");
    Database db = helper.getWritableDb();
    DaoMaster daoMaster = new DaoMaster(db);
    // Each call opens a new session and store, which replace any earlier ones.
    daoSession = daoMaster.newSession();
    dataStore = new WeatherDataStore(daoSession);
  }

  public void initWithAppId(Context context, String appId) {
    appContext = context.getApplicationContext();
    // Defaults to true when the preference has never been set.
    useLanguageInRequest = PrefsHelper.getBoolean(appContext, "use_language_in_request", Boolean.TRUE);
    PrefsHelper.putString(appContext, "application_id", appId);
    AppLogger.enabled = false;
    createWeatherService(appContext);
    // The web services are built before the database is opened.
    openDatabase();
  }

  public void loadRemoteDomains() {
    try {
      // The preference holds a JSON object; when it is unset, a built-in default naming both hosts
      // is parsed instead.
      String response = PrefsHelper.getString(appContext, "weather_api_domain",
        "{\n" + "\"weather_domain\": \"https://api.weather.example/\",\n"
          + "\"weather_domain_notify\": \"https://notify.weather.example/\"\n" + "}");
      JSONObject object = new JSONObject(response);
      // A missing or empty key keeps the field's current value; for example, a stored
      // weather_domain of "" leaves the earlier host in place.
      if (object.has("weather_domain") && !TextUtils.isEmpty(object.getString("weather_domain"))) {
        weatherDomain = object.getString("weather_domain");
      }
      if (object.has("weather_domain_notify") && !TextUtils.isEmpty(
        object.getString("weather_domain_notify"))) {
        weatherDomainNotify = object.getString("weather_domain_notify");
      }
      // On the first build the service is still null and this is skipped; on a rebuild, the old
      // service is refreshed just before it is replaced.
      if (null != weatherService) weatherService.initApis();
    } catch (Exception exception) {
      AppLogger.logError(exception);
    }
  }
}
