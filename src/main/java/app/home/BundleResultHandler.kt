/*
 * Handles a two-argument result callback picked by kind. For kind 0 it reads a result bundle on
 * the home fragment. A changed location or address list reloads all addresses, and a positive
 * address id alone focuses that address. It then refreshes the radar, clears pending navigation
 * and may request a location update. Other kinds set one of two status images on a full-screen
 * notification activity.
 */
package app.home

import android.os.Bundle
import android.util.Log
import com.obralix.weather.ui.notification.NotificationFullScreenActivity
import kotlin.jvm.functions.Function2

class BundleResultHandler(private val target: Any, private val kind: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? { when (kind) {
            // A missing address_id becomes -1, so every addressId > 0 check below fails for it.
            0 -> { val resultKey = p1 as String; val bundle = p2 as Bundle; var addressId = bundle.getLong("address_id", -1L)
            val isCurrentLocationChanged = bundle.containsKey("current_location_state_changed")
            val isAddressListChanged = bundle.containsKey("address_list_changed")

            val fragment = target as HomeFragment
            // Only the presence of the keys matters, not their values. A reload takes priority
            // over a direct focus, so an id that arrives with a changed list is stored as
            // pendingAddressId instead.
            if (isCurrentLocationChanged || isAddressListChanged) {
                fragment.showHomePage()
                fragment.viewModel?.let { viewModel ->
                    Log.e(viewModel.logTag, "addressListChanged")
                    viewModel.pendingAddressId = addressId
                    // Fetch status 1 is posted when current location is enabled, otherwise 0,
                    // before getAllAddress(false) starts the reload.
                    if (viewModel.preferencesHelper.isCurrentLocationEnabled()) {
                        viewModel.fetchStatusLiveData.postValue(1)
                    } else {
                        viewModel.fetchStatusLiveData.postValue(0)
                    }
                    viewModel.getAllAddress(false)
                }
            } else if (addressId > 0) {
                fragment.showHomePage()
                fragment.viewModel?.focusAddressById(addressId)
            }

            // The radar is reset and refreshed only while the pager shows item 0.
            fragment.binding?.let { binding ->
                if (binding.viewPager.currentItem == 0) {
                    fragment.pagerAdapter?.getWeatherFragment()?.radarController?.let { presenter ->
                        presenter.resetState()
                        presenter.refresh()
                    }
                }
            }

            if (addressId > 0) {
                fragment.mainActivity?.navMenuFragment?.let { navMenuFragment ->
                    navMenuFragment.pendingNavigation = false
                }
            }

            if (fragment.preferencesHelper != null) {
                if (fragment.preferencesHelper!!.isCurrentLocationEnabled()) {
                    // A location update is requested only when current location is enabled and the
                    // loaded addresses include a default current location.
                    val currentLocation = fragment.viewModel?.addressesLiveData?.value?.firstOrNull { it.isDefaultCurrentLocation }
                    if (currentLocation != null) {
                        fragment.requestLocationUpdate(false)
                    }
                }
            }
            }
            else -> { val isAlert = p1 as Boolean; val activity = target as NotificationFullScreenActivity; val imageId = if (isAlert) 2131231389 else 2131231384; activity.binding?.let { binding -> binding.ivStatus.setImageResource(imageId) } }
        }
        return Unit
    }
}
