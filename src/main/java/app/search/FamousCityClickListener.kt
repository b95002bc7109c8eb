package app.search

import android.os.SystemClock
import androidx.lifecycle.viewModelScope
import app.clicks.WeatherUtils
import app.events.SearchEvent
import app.listeners.DailyAddressHandler
import com.blankj.utilcode.util.ToastUtils
import com.obralix.weathersdk.models.FamousCity
import kotlinx.coroutines.launch

class FamousCityClickListener(val fragment: SearchFragment) : (FamousCity) -> Unit {

    override fun invoke(famousCity: FamousCity) {
        val now = SystemClock.elapsedRealtime()
        // Ignore clicks that come within 300 ms of the previous one
        if (now - WeatherUtils.lastClickTime >= 300) {
            // elapsedRealtime is monotonic, so clock changes cannot break the interval check.
            WeatherUtils.lastClickTime = SystemClock.elapsedRealtime()
            // A null addLocationTask counts as not showing.
            if (fragment.addLocationTask?.isShowing() != true) {
                val eventName = SearchEvent.SEARCH_LOCATION_SUGGESTION
                fragment.trackButtonClick("itemPopularLocation", "")
                // An already selected city is not saved again; the screen finishes with the id of
                // its saved place (same name, or same point as the city's selection is stored).
                if (famousCity.selected) {
                    ToastUtils.showShort(2131821024)
                    fragment.finishWithAddress(fragment.viewModel.repository.getAddresses(false).firstOrNull {
                        it.addressName == famousCity.address_name || (it.latitude == famousCity.latitude && it.longitude == famousCity.longitude)
                    }?.id)
                } else {
                    val viewModel = fragment.viewModel
                    val callback = DailyAddressHandler(fragment, 1)
                    // Runs in viewModelScope, so the save is cancelled with the view model, not
                    // the fragment.
                    viewModel.viewModelScope.launch(viewModel.ioDispatcher) { viewModel.saveFamousCityCoroutine(famousCity, callback) }
                }
            }
        }
    }
}
