/*
 * Only a static helper: the companion's logEvent packs one key-value pair into a Bundle and gives
 * it to the FirebaseAnalytics instance for the context.
 */
package app.weather.utils

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Analytics events of the weather module (how long getting a location took, why detecting it
 * failed), sent to Firebase Analytics with the application context the module holds.
 */
class WeatherModuleFirebaseEvents {
    companion object {
        /**
         * Logs name with the one parameter given as (key, value); nothing is sent without a
         * context.
         */
        @JvmStatic
        fun logEvent(name: String, param: Pair<String, String>, context: Context?) {
            if (context == null) return
            val params = Bundle()
            // Each event carries exactly one string parameter; first becomes the Bundle key and
            // second its value.
            params.putString(param.first, param.second)
            FirebaseAnalytics.getInstance(context).logEvent(name, params)
        }
    }
}
