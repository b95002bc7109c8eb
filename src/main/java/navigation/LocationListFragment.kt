/*
 * Hosts the location list in the navigation menu. onCreateView inflates the layout and obtains two
 * fragment-scoped view models. onViewCreated then needs the parent fragment to implement
 * NavigationMenuLocationItemSelectCallback, makes sure an app language is stored, and registers
 * the view model with the repository and EventBus. It then reads every address and its weather
 * entity on the IO dispatcher and posts the list together with the home address id. Observers tied
 * to the view lifecycle pass data, status and address updates to consumer objects built with this
 * fragment and mode 1.
 */
package navigation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.home.HomeAddressConsumer
import app.home.HomeDataConsumer
import app.home.HomeStatusConsumer
import app.language.LanguageHelper
import app.locations.LocationsViewModel
import app.locations.LocationsViewModelFactory
import app.prefs.AppPreferences
import app.realtime.aqi.AddressSyncCoroutine
import app.ui.base.BaseFragment
import app.ui.binding.NavigationBinding2
import com.obralix.weather.BaseApplication
import com.obralix.weather.data.local.preference.PreferencesHelper
import com.obralix.weather.data.models.WeatherData
import com.obralix.weathersdk.models.weather.WeatherEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

/**
 * Fragment showing the list of locations in the navigation menu
 */
class LocationListFragment : BaseFragment() {
    lateinit var mBinding: NavigationBinding2
    private lateinit var mPreferencesHelper: PreferencesHelper
    private lateinit var mViewModel: NavigationMenuLocationViewModel
    lateinit var mLocationViewModel: LocationsViewModel

    lateinit var navigationListener: NavigationMenuLocationItemSelectCallback

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        mBinding = NavigationBinding2.inflate(inflater, container, false)
        mViewModel = ViewModelProvider(
            this,
            NavigationMenuLocationViewModel.Factory(requireContext())
        )[NavigationMenuLocationViewModel::class.java]

        val viewModelFactory = LocationsViewModelFactory(
            requireContext()
        )
        mLocationViewModel = ViewModelProvider(
            this,
            viewModelFactory
        )[LocationsViewModel::class.java]

        return mBinding.root
    }

    override fun onViewCreated(
        view: View, savedInstanceState: Bundle?
    ) {
        // Throws ClassCastException unless the fragment sits inside a parent fragment that
        // implements this callback.
        navigationListener = parentFragment as NavigationMenuLocationItemSelectCallback

        // Creates the shared AppPreferences instance on first use; the !! on the next line relies
        // on this.
        if (AppPreferences.instance == null) {
            AppPreferences.instance = AppPreferences()
        }
        mPreferencesHelper = AppPreferences.instance!!.getPreferencesHelper(requireContext())

        // Writes the language code from hostContext only when the stored value is missing or
        // empty, so an existing choice is kept.
        if (mPreferencesHelper.sharedPreferences.getString("PREF_LANGUAGE_APP", "").isNullOrEmpty()) {
            mPreferencesHelper.putString(
                "PREF_LANGUAGE_APP",
                LanguageHelper.getLanguageCode(
                    hostContext
                )
            )
        }

        mLocationViewModel.isEventListening = false

        val viewModel = mViewModel
        viewModel.repository.registerPreferenceListener(viewModel.repositoryListener)

        viewModel.viewModelScope.launch(Dispatchers.IO) {
            // Snapshots the previously posted list as a map from address id to entity. Before any
            // post it is empty, so a first load starts no syncs.
            val currentDataIdMap: Map<Long?, WeatherEntity?> =
                viewModel.dataLiveData.value?.first?.toList()
                    ?.associate { it.address.id to it.weatherEntity }
                    ?: emptyMap()

            val data = ArrayList<WeatherData>()
            viewModel.weatherStore.getAddresses(false).forEach { address ->
                val addressId = address.id
                // Throws if an address has a null id.
                val weatherEntity = viewModel.weatherStore.getWeatherEntityByAddressId(addressId!!)
                data += WeatherData(
                    address,
                    weatherEntity
                )
                // Locations known without weather data get synced in the background
                if (currentDataIdMap.containsKey(addressId) && currentDataIdMap[addressId] == null) {
                    // withContext runs each sync inside this loop, so every sync finishes before
                    // the next address is read and before the list is posted. The entity for this
                    // address was read before its sync, so the posted list still holds the old
                    // value.
                    BaseApplication.instance?.applicationContext?.let { context ->
                        withContext(
                            Dispatchers.IO,
                            { AddressSyncCoroutine(context, addressId).run() }
                        )
                    }
                }
            }

            // The second value of the posted pair is the repository's home address id.
            val lastUpdated: Long = viewModel.repository.homeAddressId
            // postValue is used because this code runs on an IO thread, not the main thread.
            viewModel.dataLiveData.postValue(data to lastUpdated)
        }

        // The check stops a second registration when the view is recreated, since EventBus rejects
        // registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(viewModel)) {
            EventBus.getDefault().register(viewModel)
        }

        // A new consumer is built for each emission and receives the pair posted above.
        mViewModel.dataLiveData.observe(
            viewLifecycleOwner, Observer { HomeDataConsumer(this, 1).invoke(it) }
        )
        mViewModel.statusLiveData.observe(
            viewLifecycleOwner, Observer { HomeStatusConsumer(this, 1).invoke(it) }
        )
        mViewModel.addressLiveData.observe(
            viewLifecycleOwner, Observer { HomeAddressConsumer(this, 1).invoke(it) }
        )
    }

    /**
     * The drawer closed: the list goes back to showing only its first rows.
     */
    fun disableLocationEdit() {
        // Returns early when called before onCreateView has assigned the binding.
        if (!::mBinding.isInitialized) return
        mBinding.viewListLocation.isExpanded = false
        mBinding.viewListLocation.refresh()
    }
}
