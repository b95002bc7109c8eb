/*
 * Declares one GET call on api.php whose query comes from a map and whose body arrives as raw
 * bytes inside an RxJava Observable. Factory.create builds an OkHttp client with a response
 * interceptor in its chain, so every answer passes DecryptedPayloadInterceptor before the caller
 * reads the body.
 */
package com.weather.airquality.network;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import com.weather.airquality.network.helper.DecryptedPayloadInterceptor;

import io.reactivex.Observable;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * The weather server's "api.php" endpoint as the air quality module calls it: one encoded
 * "param" value, an encoded answer that the client decodes before it is read.
 */
public interface AqiApi {
    /**
     * encoded = true puts the map values into the URL as they are, so callers must pass text that
     * is already safe in a query.
     */
    @GET("api.php")
    Observable<ResponseBody> getData(@QueryMap(encoded = true) Map<String, String> params);

    final class Factory {
        public static AqiApi create(String baseUrl) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(10L, TimeUnit.SECONDS)
                    .readTimeout(20L, TimeUnit.SECONDS)
                    .writeTimeout(10L, TimeUnit.SECONDS)
                    .addInterceptor(new DecryptedPayloadInterceptor())
                    .build();
            return new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(client)
                    .build()
                    .create(AqiApi.class);
        }
    }
}
