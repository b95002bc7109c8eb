package app.prefs

import android.annotation.SuppressLint
import android.content.Context
import app.data.DataComponent
import com.obralix.weather.data.local.preference.PreferencesHelper

class AppPreferences {
    companion object {
        @SuppressLint("StaticFieldLeak")
        @Volatile
        var instance: AppPreferences? = null
    }

    var component: DataComponent? = null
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
}
