package app.prefs

import io.reactivex.Single

/**
 * The app's own back-end API, reached through AppPreferences.apiHelper; the drawer menu asks it
 * for the developer's other apps. No server for it is configured, so AppPreferences holds none
 * until one is set.
 */
class ApiHelper(val service: Service) {

    interface Service {
        /**
         * The developer's other apps for the app whose id body holds under "app_id".
         */
        fun getMoreApps(body: Map<String, String>): Single<Any>
    }
}
