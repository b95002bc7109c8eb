/*
 * Ties a single preference key to a reload of the home view model's address list.
 */
package app.home

import android.content.SharedPreferences

/**
 * Follows the location preferences for the home screen: switching the current location on or off
 * adds or removes its address, so the address list is loaded again.
 */
class AddressPrefListener(private val viewModel: HomeViewModel) : SharedPreferences.OnSharedPreferenceChangeListener {
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        // Every other key is ignored, so only toggling the current location triggers the reload.
        if (key == "pref_current_location_enable") {
            viewModel.getAllAddress(false)
        }
    }
}
