/*
 * Routes clicks for two screens through one View.OnClickListener chosen by type. Type 0 opens
 * tomorrow's weather on the full-screen tomorrow notification activity, and any other value saves
 * a tapped search result through the search fragment's view model. Both paths go through the same
 * 300 ms debounce. target and argument must match the types each branch casts them to, or the cast
 * throws ClassCastException.
 */
package app.listeners

import android.os.SystemClock
import android.view.View
import androidx.lifecycle.viewModelScope
import app.analytics.ButtonClickTracker
import app.events.TomorrowAction
import app.clicks.WeatherUtils
import app.search.AddressAdapter
import app.search.saveAddressCoroutine
import com.obralix.weather.ui.notification.TomorrowNotificationFullScreenActivity
import com.obralix.weathersdk.models.Address
import com.obralix.weathersdk.models.search.AddressComponent
import kotlinx.coroutines.launch

/**
 * Handles the "more detail" click of the tomorrow notification screen (type 0)
 * and the click on a search result item (any other type)
 */
internal class ActionClickListener(
    private val type: Int,
    private val target: Any,
    private val argument: Any?
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                // Debounce: clicks within 300 ms of the last accepted one are ignored. Both
                // branches share the timestamp in WeatherUtils.lastClickTime.
                if (SystemClock.elapsedRealtime() - WeatherUtils.lastClickTime >= 300) {
                    // The new reference time comes from a fresh clock read. After a click accepted
                    // at 1000 ms, a click at 1250 is dropped (250 < 300) and one at 1300 passes.
                    WeatherUtils.lastClickTime = SystemClock.elapsedRealtime()
                    ButtonClickTracker.logButtonClick(TomorrowAction.MORE_DETAIL)
                    (target as TomorrowNotificationFullScreenActivity).openTomorrowWeather(
                        argument as Address?
                    )
                }
            }
            else -> {
                if (SystemClock.elapsedRealtime() - WeatherUtils.lastClickTime >= 300) {
                    WeatherUtils.lastClickTime = SystemClock.elapsedRealtime()
                    val fragment: AddressAdapter = target as AddressAdapter
                    // If the adapter has no fragment, the click still resets the debounce time but
                    // nothing else runs.
                    fragment.fragment?.apply {
                        val addressComponent = argument as AddressComponent
                        trackButtonClick("itemSearchResult", "")
                        val searchViewModel = viewModel
                        val callback = TomorrowAddressHandler(this, 1)
                        // The save runs on the view model's ioDispatcher inside viewModelScope, so
                        // it is cancelled if that ViewModel is cleared.
                        searchViewModel.viewModelScope.launch(searchViewModel.ioDispatcher) {
                            searchViewModel.saveAddressCoroutine(addressComponent, callback)
                        }
                    }
                }
            }
        }
    }
}
