package app.weather3;

import java.util.Map;

import retrofit2.http.QueryMap;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;

/**
 * Service for detecting the device location. The map supplies the request parameters.
 */
public interface LocationApi {
   @GET("me")
   Call<ResponseBody> detectLocation(@QueryMap Map<String, String> map);
}
