/*
 * One adapter serves four callback roles, and each role casts target to what it expects: a query
 * string for subscribe, a SearchFragment for onFragmentResult, a ValidationFunction for test and a
 * TaskCompletionSource for then. subscribe builds address suggestions for a typed query. It looks
 * first in cached searches or stored addresses, then in famous and local cities. It merges the
 * results by address name, so the first entry for a name wins, and emits them as one list. then
 * forwards a Task's outcome to the completion source, and onFragmentResult passes a picked
 * suggestion back to the fragment and closes it.
 */
package app.feature

import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import io.reactivex.functions.Predicate
import app.weather2.SearchAddressHelper
import app.analytics2.AnalyticsHelper
import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import app.weather.utils.CityUtils
import com.obralix.firebase_events.models.OnboardingStepEv
import com.obralix.weathersdk.models.location.SearchAddress
import com.obralix.weathersdk.models.location.SearchAddressDao
import com.obralix.weathersdk.models.location.SearchAddressEntity
import com.obralix.weathersdk.models.location.SearchAddressEntityDao
import com.obralix.weathersdk.models.search.AddressComponent
import app.toasts.AppLogger
import app.search.SearchFragment
import app.language.ValidationFunction
import app.weather.WeatherManager
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import java.util.Locale
import java.util.concurrent.CancellationException

class MultiCallbackAdapter(@JvmField val target: Any?) : Predicate<Any>, SingleOnSubscribe<Any?>,
    Continuation<Any?, Any?>, FragmentResultListener {

    override fun subscribe(emitter: SingleEmitter<Any?>) {
        val listResult = ArrayList<AddressComponent>()
        // Keyed by formatted address name, so a name found by several sources appears only once in
        // the emitted list.
        val hashResult = HashMap<String, AddressComponent>()
        val dataStore = WeatherManager.getInstance().dataStore
        val suggestionString = (target as String?)
        // This normalized query feeds both LIKE patterns. The city searches below instead use the
        // accent-stripped string without lowercasing.
        val suggestion = CityUtils.removeAccents(suggestionString).lowercase(Locale.getDefault())
        // A null or empty query skips every lookup and emits an empty list.
        if (suggestionString?.isNotEmpty() == true) {
            val searchAddressDao = dataStore.daoSession.searchAddressDao
            var listSearchAddressEntity: List<SearchAddressEntity?>? = null
            var searchAddressLastElement: SearchAddress? = null
            // Cached searches whose key contains the query
            try {
                // The pattern matches any cached key that contains the query as a substring, so
                // "par" matches "paris". Only the first match with non-empty results is used.
                val builder = searchAddressDao.queryBuilder()
                builder.where(
                    org.greenrobot.greendao.query.WhereCondition.PropertyCondition(SearchAddressDao.Properties.Key, " LIKE ?", "%$suggestion%")
                )
                val resultFind = builder.build().list()
                for (searchAddress in resultFind) {
                    if (searchAddress.results != null && searchAddress.results.isNotEmpty()) {
                        searchAddressLastElement = searchAddress
                        break
                    }
                }
            } catch (e: Exception) {
                AppLogger.error(e)
            }
            // If a cached search had results, its entities alone fill the map and the
            // stored-address query is skipped.
            if (searchAddressLastElement != null && searchAddressLastElement.results.isNotEmpty()) {
                for (searchAddressEntity in searchAddressLastElement.results) {
                    SearchAddressHelper.addToResults(searchAddressEntity, hashResult)
                }
            } else {
                // Stored addresses whose name contains every word of the query in order
                try {
                    // Runs of whitespace collapse to a single space, so "new   york" becomes "new
                    // york" before it is split into words.
                    val word = suggestion.trim().replace("\\s+".toRegex(), " ")
                    // For "new york" this builds "%new%york%", which matches names that contain
                    // those words in that order with anything between them.
                    val finalSearchWord = StringBuilder("%")
                    for (s in word.split(" ".toRegex()).dropLastWhile { it.isEmpty() }
                        .toTypedArray()) {
                        if (s.isNotEmpty()) {
                            finalSearchWord.append(s)
                            finalSearchWord.append("%")
                        }
                    }
                    var queryBuilder = dataStore.daoSession.searchAddressEntityDao.queryBuilder()
                    queryBuilder.where(
                        org.greenrobot.greendao.query.WhereCondition.PropertyCondition(
                            SearchAddressEntityDao.Properties.Address_name,
                            " LIKE ?", finalSearchWord.toString()
                        )
                    )
                    val list = queryBuilder.build().list()
                    // An empty result leaves listSearchAddressEntity null, so the loop below adds
                    // nothing.
                    if (list != null && list.isNotEmpty()) {
                        listSearchAddressEntity = list
                    }
                } catch (e: Exception) {
                    AppLogger.error(e)
                }
                if (listSearchAddressEntity != null) {
                    for (searchAddressEntity in listSearchAddressEntity) {
                        SearchAddressHelper.addToResults(searchAddressEntity, hashResult)
                    }
                }
            }
            // Famous and local cities are added after the cached or stored results, so an address
            // name that is already in the map keeps its earlier entry.
            try {
                val dataStoreAPI = WeatherManager.getInstance().dataStore
                val famousCities =
                    dataStoreAPI.searchFamousCities(CityUtils.removeAccents(suggestionString))
                val localCities =
                    dataStoreAPI.searchLocalCities(CityUtils.removeAccents(suggestionString))
                if (famousCities != null) {
                    for (i in famousCities.indices) {
                        val famousCity = famousCities[i]
                        val addressName = famousCity.address_name
                        val addressComponent = AddressComponent()
                        addressComponent.formatted_address = addressName
                        addressComponent.insertLocation(
                            famousCity.latitude, famousCity.longitude
                        )
                        addressComponent.insertComponents(
                            famousCity.country_name, famousCity.city_name
                        )
                        // Cities with a null address name are never added, and famous cities take
                        // precedence over local ones with the same name.
                        if (addressName != null && !hashResult.containsKey(addressName)) {
                            hashResult[addressName] = addressComponent
                        }
                    }
                }
                if (localCities != null) {
                    for (i in localCities.indices) {
                        val localCity = localCities[i]
                        val addressName = localCity.address_name
                        val addressComponent = AddressComponent()
                        addressComponent.formatted_address = addressName
                        addressComponent.insertLocation(
                            localCity.latitude, localCity.longitude
                        )
                        addressComponent.insertComponents(
                            localCity.country_name, localCity.city_name
                        )
                        if (addressName != null && !hashResult.containsKey(addressName)) {
                            hashResult[addressName] = addressComponent
                        }
                    }
                }
            } catch (e: Exception) {
                AppLogger.error(e)
            }
        }
        // The list follows HashMap iteration order, so suggestions come out in no defined or
        // sorted order.
        if (!hashResult.isEmpty()) {
            for ((_, value) in hashResult) {
                listResult.add(value)
            }
        }
        // The list is emitted only while the emitter is not disposed;
        // otherwise it is dropped.
        if (!emitter.isDisposed) {
            emitter.onSuccess(listResult)
        }
    }

    /**
     * Only the "suggested_location_result" key is handled, and any other request key is ignored.
     */
    override fun onFragmentResult(requestKey: String, bundle: Bundle) {
        when (requestKey) {
            "suggested_location_result" -> {
                // When the bundle has no address_id, -1 is passed on to sendAddressResult.
                val addressId = bundle.getLong("address_id", -1L)
                (target as SearchFragment).sendAddressResult(addressId)
                // The onboarding event is logged as manualSearch step 1 only when the search was
                // opened from the welcome screen. Either way, the fragment then pops itself
                // through the back dispatcher.
                if ((target as SearchFragment).isFromWelcomeScreen) {
                    val boardingStep = OnboardingStepEv(
                        "manualSearch",
                        1.toString(),
                        "added_suggestion"
                    )
                    AnalyticsHelper.logEvent(
                        "onboarding_step",
                        boardingStep.toBundle(),
                        AnalyticsHelper.eventConfigs.onboardingStepEvEnable
                    )
                }
                (target as SearchFragment).activity?.onBackPressedDispatcher?.onBackPressed()
            }
        }
    }

    /**
     * The predicate result is whatever the validation function returns, cast to Boolean.
     */
    override fun test(p0: Any): Boolean =
        (target as ValidationFunction).invoke(p0) as Boolean

    /**
     * On success the result goes to d. On failure the exception goes to c. A cancelled task
     * carries no exception, so a CancellationException stands in for it.
     */
    override fun then(it: Task<Any?>): Any? {
        val successful = it.isSuccessful
        val completionSource = target as TaskCompletionSource<Any?>
        if (successful) {
            completionSource.setResult(it.result)
        } else {
            completionSource.setException(it.exception ?: CancellationException())
        }
        // Returning null means any task chained from this continuation completes with a null
        // result.
        return null
    }
}
