/*
 * Wraps a Retrofit service interface for the app's back end; getMoreApps posts its map as the
 * request body to the more_apps path and returns the answer as an RxJava Single.
 */
package app.prefs

import com.obralix.weather.data.models.MoreApps
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The app's own back-end API, reached through AppPreferences.apiHelper; the drawer menu asks it
 * for the developer's other apps. WeatherManager creates it with the weather service, on the
 * weather host the app's settings name.
 */
class ApiHelper(val service: Service) {

    interface Service {
        /**
         * The developer's other apps for the app whose id body holds under "app_id".
         */
        @POST("more_apps")
        fun getMoreApps(@Body body: Map<String, String>): Single<MoreApps>
    }
}
