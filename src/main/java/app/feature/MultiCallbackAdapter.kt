package app.feature

import X2.c_2
import X2.k_2
import X2.l_2
import X2.m_2
import X2.o_2
import Z3.e_2
import Z3.x_2
import Z3.y_2
import app.weather2.SearchAddressHelper
import app.analytics2.AnalyticsHelper
import android.os.Bundle
import androidx.fragment.app.S_2
import app.weather.utils.CityUtils
import com.google.firebase.messaging.FirebaseMessagingRegistrar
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

/**
 * The type target must have depends on which method is called. A mismatch throws
 * ClassCastException.
 */
class MultiCallbackAdapter(@JvmField val target: Any?) : k_2<Any?, Any?>,
    x7.d_2<Any?>, SingleOnSubscribe<Any?>, e_2<Any?>, c_2<Any?, Any?>, S_2 {

    override fun a(p0: Any?): l_2<Any?> =
        o_2.e(target as com.google.firebase.remoteconfig.internal.c_2.a_2?)

    override fun subscribe(emitter: SingleEmitter<Any?>) {
        val listResult = ArrayList<AddressComponent>()
        val hashResult = HashMap<String, AddressComponent>()
        val dataStore = WeatherManager.getInstance().dataStore
        val suggestionString = (target as String?)
        val suggestion = CityUtils.removeAccents(suggestionString).lowercase(Locale.getDefault())
        // A null or empty query skips every lookup and emits an empty list.
        if (suggestionString?.isNotEmpty() == true) {
            val searchAddressDao = dataStore.daoSession.searchAddressDao
            var listSearchAddressEntity: List<SearchAddressEntity?>? = null
            var searchAddressLastElement: SearchAddress? = null
            // Cached searches whose key contains the query
            try {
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
            // Cached results take priority. Stored address entities are searched only when no
            // cached search had results.
            if (searchAddressLastElement != null && searchAddressLastElement.results.isNotEmpty()) {
                for (searchAddressEntity in searchAddressLastElement.results) {
                    SearchAddressHelper.putAddressComponent(searchAddressEntity, hashResult)
                }
            } else {
                // Stored addresses whose name contains every word of the query in order
                try {
                    // Example: "  new   york " becomes "new york", which gives the pattern
                    // "%new%york%". That pattern matches names containing both words in that
                    // order, with anything in between.
                    val word = suggestion.trim().replace("\\s+".toRegex(), " ")
                    val finalSearchWord = StringBuilder("%")
                    // A query made only of spaces passes the emptiness check but ends up as the
                    // pattern "%", which matches every stored address.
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
                    if (list != null && list.isNotEmpty()) {
                        listSearchAddressEntity = list
                    }
                } catch (e: Exception) {
                    AppLogger.error(e)
                }
                if (listSearchAddressEntity != null) {
                    for (searchAddressEntity in listSearchAddressEntity) {
                        SearchAddressHelper.putAddressComponent(searchAddressEntity, hashResult)
                    }
                }
            }
            try {
                val dataStoreAPI = WeatherManager.getInstance().dataStore
                // Famous and local cities are searched with the accent-stripped query, which is
                // not lowercased here.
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
                        // Entries are keyed by address name, so an earlier source wins over a
                        // later one. Entries with a null name are dropped.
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
        // The output order follows HashMap iteration, not the order of the sources.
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

    override fun c(container: y_2?): Any? =
        FirebaseMessagingRegistrar.a(target as x_2?, container)

    override fun d(bundle: Bundle, requestKey: String) {
        when (requestKey) {
            "suggested_location_result" -> {
                // A missing address_id is sent as -1.
                val addressId = bundle.getLong("address_id", -1L)
                (target as SearchFragment).sendAddressResult(addressId)
                // The onboarding step is logged only for searches opened from the welcome screen,
                // after the address has been sent.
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
                (target as SearchFragment).o()?.onBackPressedDispatcher?.c()
            }
        }
    }

    override fun test(p0: Any): Boolean =
        (target as ValidationFunction).invoke(p0) as Boolean

    /**
     * On success the result goes to d. On failure the exception goes to c. A failed task with no
     * exception leaves the source untouched.
     */
    override fun then(it: l_2<Any?>): Any? {
        val successful = it.p()
        val completionSource = target as m_2<Any?>
        if (successful) {
            completionSource.d(it.l())
        } else if (it.k() != null) {
            completionSource.c(it.k()!!)
        }
        return null
    }
}
