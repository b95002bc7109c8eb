package app.weather3;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import retrofit2.Call;
import retrofit2.Retrofit;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import retrofit2.http.QueryMap;

import okhttp3.ResponseBody;
import okhttp3.OkHttpClient;

/**
 * Service for the "api.php" endpoint. All request data goes in the params map.
 */
public interface SearchApi {
   @GET("api.php")
   Call<ResponseBody> getData(@QueryMap(encoded = true) Map<String, String> params);

   public static final class ServiceFactory {
      /**
       * An empty baseUrl falls back to the default host, while a null one throws
       * NullPointerException on isEmpty.
       */
      public static Retrofit create(String baseUrl) {
         String url = baseUrl;
         if (baseUrl.isEmpty()) {
            url = "https://api.weather.example/";
         }

         OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
         // Three client timeouts are set: 10, 20 and 10 seconds.
         clientBuilder.connectTimeout(10L, TimeUnit.SECONDS);
         clientBuilder.readTimeout(20L, TimeUnit.SECONDS);
         clientBuilder.writeTimeout(10L, TimeUnit.SECONDS);
         OkHttpClient client = clientBuilder.build();
         GsonBuilder jsonBuilder = new GsonBuilder();
         jsonBuilder.setDateFormat("yyyy-MM-dd'T'HH:mm:SSS'Z'");
         Gson json = jsonBuilder.create();
         Retrofit.Builder builder = new Retrofit.Builder();
         builder.baseUrl(url);
         builder.addConverterFactory(GsonConverterFactory.create(json));
         builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
         builder.client(client);
         return builder.build();
      }
   }
}
