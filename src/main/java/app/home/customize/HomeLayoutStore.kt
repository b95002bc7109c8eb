/*
 * Keeps the ordered list of home sections as JSON under one preference key. `getSubViews` first
 * writes the default list when nothing is stored and then reads through `loadHomes`. `loadHomes`
 * parses the array and drops every `RADAR` entry. Any failure, including a missing value, is
 * logged and turned into null.
 */
package app.home.customize

import com.google.gson.Gson
import android.content.Context
import app.prefs.AppPreferences
import app.toasts.AppLogger
import com.obralix.weather.data.local.preference.PreferencesHelper
import com.obralix.weather.ui.custom_layout_home.SubViewHome

class HomeLayoutStore(@JvmField val context: Context) {
    @JvmField
    val preferences: PreferencesHelper

    init {
        // Creates the shared `AppPreferences` instance on first use, so the store works even when
        // nothing else has set it up.
        if (AppPreferences.instance == null) {
            AppPreferences.instance = AppPreferences()
        }
        preferences = AppPreferences.instance!!.getPreferencesHelper(context)
    }

    fun loadHomes(): Array<SubViewHome>? {
        return try {
            val homesJson: String? = preferences.sharedPreferences.getString("PREF_LIST_VIEW_HOME", "")
            // Gson returns null for empty input, so the `!!` throws and the catch turns that case
            // into a null result.
            val allHomes = Gson().fromJson(
                homesJson,
                Array<SubViewHome>::class.java
            )!!
            val homes = ArrayList<SubViewHome>()
            for (home in allHomes) {
                // `RADAR` is filtered on every load, so callers never receive it even when it is
                // stored.
                if (home.name != "RADAR") {
                    homes.add(home)
                }
            }

            homes.toTypedArray()
        } catch (e: Exception) {
            AppLogger.logException(e)
            return null;
        }
    }

    /**
     * The saved sections, in order. On first use nothing is saved yet, so the default order is
     * written first; the customize screen then edits that list.
     */
    fun getSubViews(): Array<SubViewHome>? {
        if (preferences.sharedPreferences.getString("PREF_LIST_VIEW_HOME", "").isNullOrEmpty()) {
            // Runs only when the stored value is missing or empty. An existing saved order is
            // never overwritten here.
            preferences.putString("PREF_LIST_VIEW_HOME", Gson().toJson(SubViewHome.defaults()))
        }
        return loadHomes()
    }
}
