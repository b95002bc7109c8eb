package app.prefs

import android.annotation.SuppressLint
import android.content.Context
import com.obralix.weather.data.local.preference.PreferencesHelper

class AppPreferences {
    companion object {
        @SuppressLint("StaticFieldLeak")
        @Volatile
        @JvmField
        var instance: AppPreferences? = null

        /**
         * Creates the shared instance on the first call.
         */
        fun getInstance(): AppPreferences {
            if (instance == null) {
                instance = AppPreferences()
            }
            return instance!!
        }
    }

    var preferencesHelper: PreferencesHelper? = null

    /**
     * Builds the helper on the first call and reuses it afterwards. Only the context from that
     * first call is used.
     */
    fun getPreferencesHelper(context: Context): PreferencesHelper {
        if (preferencesHelper == null) {
            preferencesHelper = PreferencesHelper(context)
        }
        return preferencesHelper!!
    }

    /**
     * The pollutant (a PollutantType) whose history the air quality screen shows; the index
     * until another tab is chosen.
     */
    var aqiKey: String = "aqi"

    /**
     * The app's back-end API; null until WeatherManager builds its services.
     */
    var apiHelper: ApiHelper? = null
}
