/*
 * Loads the stored address and any cached 30-day forecast for the view model's address into its
 * LiveData, then chooses between reusing stored data and requesting new data. When offline it
 * shows a toast, falls back to loadDailyData and stops. When online, a stored forecast is reused
 * only if it is non-empty, not expired and in the current language. Otherwise a RequestCallback is
 * set as the provider's dataSource and an encoded request is enqueued. Outcomes reach the
 * provider's weatherCallback.
 */
package app.daily

import android.text.TextUtils
import android.widget.Toast
import androidx.lifecycle.viewModelScope
import api.callback.WeatherCallback
import app.datastore.ParamEncoder
import app.weather.utils.CityUtils
import app.toasts.AndroidUtils
import app.toasts.AppLogger
import app.weather3.RequestCallback
import app.weather3.WeatherRequests
import app.weather4.RequestCallbackRelay
import com.obralix.weather.BaseApplication
import com.obralix.weather.R
import kotlinx.coroutines.launch

class GetDataCoroutine(private val viewModel: DailyViewModel) {

    fun run() {
        // With no stored address nothing is published and no request is made, since every later
        // step needs its coordinates and id.
        val addressEntity = viewModel.weatherRepository.getAddressById(viewModel.addressId) ?: return
        viewModel.addressLiveData.value = addressEntity

        viewModel.weatherRepository.getWeatherEntityByAddressId(viewModel.addressId)?.let { weather ->
            val forecast30Days = weather.daily?.data
            // A weather entity with a null or empty daily list is not published, so observers keep
            // their earlier value and loadedWeatherId is unchanged.
            if (!forecast30Days.isNullOrEmpty()) {
                viewModel.loadedWeatherId = weather.id
                viewModel.weatherLiveData.value = weather
            }
        }

        if (!AndroidUtils.isNetworkConnected(BaseApplication.instance)) {
            // The toast runs in a coroutine on mainDispatcher, while the offline fallback below
            // runs at once and returns before any request is built.
            viewModel.viewModelScope.launch(viewModel.mainDispatcher) {
                AndroidUtils.showToast(
                    BaseApplication.instance,
                    R.string.message_network_error,
                    Toast.LENGTH_LONG
                )
            }
            viewModel.loadDailyData(addressEntity.id)
            return
        }

        // Uses the cached 30-day forecast while it is valid, otherwise requests a new one
        val latitude = addressEntity.latitude
        val longitude = addressEntity.longitude
        val addressId = viewModel.addressId
        val repository = viewModel.locationProvider
        val dataManager = repository.weatherManager
        // Without a manager or service no request is possible, so the else branch reports
        // onWeatherError instead.
        if (dataManager != null && dataManager.weatherService != null) {
            val savedWeather = dataManager.dataStore.getDaily30DaysWeather(addressId)
            val sendLanguage = repository.mUseLanguageInRequest
            if (savedWeather != null) {
                var isDifferentLanguage = false
                // Languages are compared only if requests send one or the saved record has one.
                // Watch devices never count as a language mismatch.
                if (sendLanguage || !TextUtils.isEmpty(savedWeather.language)) {
                    val currentLanguage = CityUtils.getLanguageCode(repository.context)
                    if (!TextUtils.equals(currentLanguage, savedWeather.language)
                        && !repository.context.packageManager.hasSystemFeature("android.hardware.type.watch")
                    ) {
                        AppLogger.d("getForecast30Days - Different language:\ncurrentLanguage: $currentLanguage - weatherEntity language: ${savedWeather.language}")
                        isDifferentLanguage = true
                    }
                }
                if (savedWeather.daily != null && !AndroidUtils.isCollectionEmpty(savedWeather.daily.data)) {
                    // Both freshness and a matching language are needed to skip the network;
                    // success is then signalled with an empty message.
                    if (repository.isDataNotExpired(savedWeather.updated) && !isDifferentLanguage) {
                        AppLogger.d("getForecast30Days -> Use data in DB")
                        repository.weatherCallback?.onWeatherLoaded(addressId, "")
                        return
                    }
                } else {
                    AppLogger.d("Forecast30Days is EMPTY -> fetch data")
                }
            }
            // Reached when nothing is saved, the saved list is empty, or the data is expired or in
            // another language; onWeatherTimeout fires before every such fetch.
            repository.weatherCallback?.onWeatherTimeout(addressId)
            AppLogger.d("getForecast30Days -> fetch new data")
            val callback = RequestCallback<WeatherCallback>(repository.context, RequestCallbackRelay(repository))
            repository.dataSource = callback
            // The callback carries a language only when requests send one, matching the optional
            // lang suffix below.
            if (sendLanguage) {
                callback.language = CityUtils.getLanguageCode(repository.context)
            }
            callback.requestId = addressId
            callback.isForecast30Days = true
            val requests = dataManager.weatherService
            val language = CityUtils.getLanguageCode(repository.context)
            val params = HashMap<String, String>()
            val languageCode = WeatherRequests.normalizeLanguage(language)
            val builder = StringBuilder("version=1&type=10&app_id=")
            builder.append(requests.appId)
            builder.append("&request=https://api.forecast.io/forecast/TOH_KEY/")
            // Coordinates are joined as latitude,longitude, e.g. 10.5,-3.2, and ?lang= with the
            // normalized code follows only when sendLanguage is true.
            builder.append(latitude)
            builder.append(",")
            builder.append(longitude)
            if (sendLanguage) {
                builder.append("?lang=")
                builder.append(languageCode)
            }
            AppLogger.d("param\n$builder")
            // The whole string goes through ParamEncoder and is sent as the single "param" entry.
            params["param"] = ParamEncoder.encode(builder.toString())
            // enqueue returns at once, and the result arrives later through the callback.
            requests.weatherApi.getData(params).enqueue(callback)
        } else {
            repository.weatherCallback?.onWeatherError(addressId, "Error")
        }
    }
}
