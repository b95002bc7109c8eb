/*
 * Shows the saved addresses in a reorderable list and, when edit mode is left with Save or Back,
 * stores the new order and home address. onCreateView sets up the preferences helper and view
 * model. onViewCreated wires the adapter, the swipe helper and the LiveData observers; each
 * address list that arrives goes through updateAddresses, which keeps unsaved reordering.
 * clearAllLocations leaves edit mode and runs clearLocations on the view model's IO dispatcher.
 * That call writes priorities, may switch the home address through setLocationEnabled, and sets
 * the flag in resultBundle that onDestroyView sends back as the fragment result.
 */
package app.locations

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import app.clicks.SwipeCallback
import com.afollestad.materialdialogs.MaterialDialog
import app.dialogs.ManageLocationClickListener
import app.dialogs.UiCallback
import app.dialogs.ManageLocationsClickListener
import app.events.AddressEvent
import app.events.AddressEventType
import app.home.HomeListChangeConsumer
import app.home.pager.ClickAction
import app.home.pager.RefreshAction
import app.prefs.AppPreferences
import app.realtime.aqi.RealtimeNotificationScheduler
import app.realtime.aqi.RealtimeNotifier
import androidx.fragment.app.setFragmentResult
import app.ui.base.BaseScreenFragment
import app.ui.binding.ManageLocationItemBinding
import app.weather.warning.WarningScheduler
import app.weather.warning.WarningStateStore
import com.obralix.weather.data.local.preference.PreferencesHelper
import com.obralix.weather.helper.weatherwarning.WeatherWarningHelper
import com.obralix.weathersdk.models.Address
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import java.util.ArrayList

class ManageLocationsFragment : BaseScreenFragment() {
    var binding: ManageLocationItemBinding? = null
    var viewModel: LocationsViewModel? = null
    lateinit var preferencesHelper: PreferencesHelper
    var locationAdapter: AddressListAdapter? = null
    var progressDialog: MaterialDialog? = null
    /**
     * Written by clearLocations on the IO dispatcher and read by onDestroyView; it stays empty
     * unless a Save has stored changes.
     */
    val resultBundle = Bundle(0)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callback is tied to this fragment's lifecycle, so it is removed when the fragment is
        // destroyed.
        activity?.onBackPressedDispatcher?.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // The top fragment can be another one stacked above this screen; Back then
                    // removes that one, and this callback stays enabled.
                    val topFragment = activity?.supportFragmentManager?.fragments?.lastOrNull()
                    if (topFragment != null) {
                        if (topFragment is ManageLocationsFragment) {
                            // In edit mode, Back acts like Save and the screen stays open.
                            if (locationAdapter != null && locationAdapter?.isEditMode == true) {
                                clearAllLocations()
                            } else {
                                // Disabled before removal so later Back presses fall through to
                                // other callbacks while the removal is pending.
                                isEnabled = false
                                onBeforeRemove(this@ManageLocationsFragment)
                                onBackPressedRemove(this@ManageLocationsFragment)
                            }
                        } else {
                            onBackPressedRemove(topFragment)
                        }
                    }
                }
            }
        )
    }

    private fun onBackPressedRemove(target: Fragment) {
        val activity = requireActivity()
        val fragmentManager = activity.supportFragmentManager
        val tran = fragmentManager.beginTransaction()
        tran.remove(target)
        // Allowing state loss keeps the commit from throwing once state is saved; the removal is
        // forced through at once only while the activity is started and state is not saved.
        tran.commitAllowingStateLoss()
        if (activity.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED) && !fragmentManager.isStateSaved) {
            fragmentManager.executePendingTransactions()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // preferencesHelper is assigned here, before any observer can call updateAddresses or
        // setLocationEnabled, which both read it.
        if (AppPreferences.instance == null) {
            AppPreferences.instance = AppPreferences()
        }
        preferencesHelper = AppPreferences.instance!!.getPreferencesHelper(requireContext())
        val viewModelFactory = LocationsViewModelFactory(requireContext())
        // Scoped to the fragment, so the view model outlives a recreated view.
        viewModel = ViewModelProvider(this, viewModelFactory)[LocationsViewModel::class.java]
        return ManageLocationItemBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    override fun onDestroy() {
        super.onDestroy()
        progressDialog?.dismiss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Sent each time the view goes away; address_list_changed is present only if
        // clearLocations ran.
        setFragmentResult("manage_locations_result", resultBundle)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding?.apply {
            swipeRefreshLayout.isEnabled = false
            swipeRefreshLayout.setOnRefreshListener(RefreshAction(this@ManageLocationsFragment, 1))
            buttonAddLocation.setOnClickListener(ClickAction(this@ManageLocationsFragment, 1))
            toolbar.setNavigationOnClickListener(ManageLocationsClickListener(this@ManageLocationsFragment))
            btnSave.setOnClickListener(ManageLocationClickListener(1, this@ManageLocationsFragment, this))
        }

        locationAdapter = AddressListAdapter(hostContext, this)
        locationAdapter!!.listener = MyLocationToggleListener(this)

        // Adding Touch Helper
        val swipeController = SwipeCallback(locationAdapter!!)
        val touchHelper = ItemTouchHelper(swipeController)
        touchHelper.attachToRecyclerView(binding?.recyclerView)
        // The adapter keeps the helper so it can start drags itself.
        locationAdapter?.itemTouchHelper = touchHelper

        binding?.recyclerView?.layoutManager = LinearLayoutManager(requireContext())
        binding?.recyclerView?.adapter = locationAdapter

        viewModel?.apply {
            addressListLiveData.run { observe(viewLifecycleOwner) { updateAddresses(it) } }
            deleteStateLiveData.run {
                observe(viewLifecycleOwner, Observer(HomeListChangeConsumer(this@ManageLocationsFragment, 1)::invoke))
            }
            weatherAddressesLiveData.run {
                observe(viewLifecycleOwner, Observer(UiCallback(this@ManageLocationsFragment, 2)::invoke))
            }
            // Called after all three observers are attached, so no emission from the load goes
            // unobserved.
            loadAddresses()
        }
    }

    override fun getScreenName(): String {
        return "manageLocation"
    }

    fun updateAddresses(addresses: ArrayList<Address>) {
        locationAdapter?.let {
            val currentAddressId = preferencesHelper.getCurrentAddressId()
            // A savedAddressId of zero or less means the adapter holds no pick of its own, so it
            // takes the stored current address.
            if (it.savedAddressId <= 0) it.currentAddressId = currentAddressId
            val priorities = it.order
            // An empty order map is filled from database priorities on first load; later loads put
            // the map's values back, so unsaved moves survive. Example: map {5:1, 7:2} with
            // address 7 reloaded at priority 1 gives it priority 2.
            if (priorities.isEmpty()) {
                for (address in addresses) {
                    priorities[address.id] = address.priority
                }
            } else {
                for (address in addresses) {
                    val p = priorities[address.id]
                    if (p != null) address.priority = p
                }
            }
            if (addresses.size > 1) {
                addresses.sortWith(LocationComparator())
            }
            // The adapter's own list is refilled in place rather than replaced.
            val tempList = it.addresses
            tempList.clear()
            tempList.addAll(addresses)
            it.notifyDataSetChanged()
            if (!it.updateCurrentLocation(it.isEditMode)) {
                it.clearState()
            }
        }
    }

    fun clearAllLocations() {
        // The label resets even when edit mode is already off.
        binding?.btnSave?.text = getString(2131821263)
        locationAdapter?.let {
            // This return leaves clearAllLocations, so nothing is saved outside edit mode; with no
            // adapter, clearLocations still launches but returns at once.
            if (!it.isEditMode) return
            it.setEditMode(false)
        }
        viewModel?.apply {
            // Launched in viewModelScope, so the save is cancelled if the view model is cleared.
            viewModelScope.launch(ioDispatcher) {
                clearLocations()
            }
        }
    }

    fun setLocationEnabled(address: Address, isEnabled: Boolean) {
        // Read before the write below, so it still holds the previous home address.
        val homeAddressId = preferencesHelper.getCurrentAddressId()
        // The address becomes the current one before any notification work, also when it already
        // is.
        preferencesHelper.setCurrentAddressId(address.id, isEnabled)
        val addressId = address.id
        // When the address already is home, only the preference write happens. Example: home 3,
        // new 7: warnings and realtime alerts are scheduled for 7 if enabled, state and
        // notifications of 3 are cleared, then 3 is replaced by 7.
        if (addressId == null || homeAddressId != addressId) {
            val context = hostContext
            if (address.id != homeAddressId) {
                if (WeatherWarningHelper.isWarningEnabled(address.id)) {
                    RealtimeNotificationScheduler.instance.scheduleForAddresses(context, arrayListOf(address))
                    val previousIds = arrayListOf(homeAddressId)
                    val warningAddresses = arrayListOf(address)
                    Log.d("WeatherWarning", "startOne: clearPrevLogBefore=false")
                    WarningStateStore.clearAllState(context, previousIds)
                    Log.i("WeatherWarningHelper", "clearAllWarningNotification")
                    // previousIds holds only the old home id, so this loop runs once.
                    for (id in previousIds) {
                        WeatherWarningHelper.removeAllNotificationByAddressId(id)
                    }
                    WarningScheduler.scheduleForAddresses(context, false, warningAddresses)
                }
            }
            RealtimeNotifier.replaceAddressId(hostContext, address, homeAddressId)
        }
    }

    /**
     * Back leaves the screen: the press is tracked before the fragment is removed.
     */
    private fun onBeforeRemove(fragment: BaseScreenFragment) {
        fragment.trackButtonClick("back", "")
    }

    /**
     * Stores what edit mode changed, once it is left with Save: the list order as each address's
     * priority, and the address picked with the home icon as the current address; then the
     * address lists (the drawer's too) are told. Runs on the IO dispatcher.
     */
    fun clearLocations() {
        val adapter = locationAdapter ?: return
        val addressDao = viewModel?.database?.daoSession?.addressDao ?: return
        // A snapshot of the list, though its Address objects are the same ones the adapter shows.
        val addresses = ArrayList(adapter.addresses)
        for ((index, address) in addresses.withIndex()) {
            // Priorities become 1-based list positions, and only rows whose priority differs are
            // written: [A(2), B(1)] gives A 1 and B 2, two updates.
            if (address.priority != index + 1) {
                address.priority = index + 1
                addressDao.update(address)
            }
        }
        // The home icon's pick is switched in only when it differs from the stored current
        // address.
        val homeAddress = addresses.firstOrNull { it.id == adapter.currentAddressId }
        if (homeAddress != null && homeAddress.id != preferencesHelper.getCurrentAddressId()) {
            setLocationEnabled(homeAddress, true)
        }
        // Set even when no priority or home address changed.
        resultBundle.putBoolean("address_list_changed", true)
        EventBus.getDefault().post(AddressEvent(AddressEventType.ADDRESS_LIST_CHANGED))
    }
}
