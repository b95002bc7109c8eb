/*
 * Reacts to a value whose type depends on kind. Kind 0 takes an Address for a HomeFragment, kind 1
 * takes an id for a LocationListFragment, and any other kind takes a Boolean with a Context. For
 * kind 0, the first call, made while pendingItems is null, fills the pager adapter with radar,
 * weather, hourly and daily pages for the address id. Every call then pushes the id and offset
 * into each page that implements ItemCallback. Toolbar, scroll and location work runs only while
 * the fragment has a binding.
 */
package app.home

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import app.clicks.NotificationScheduler
import app.daily.DailyFragment
import app.home.pager.ItemCallback
import app.home.pager.WeatherPageFragment
import app.hourly2.HourlyFragment
import app.radar.RadarFragment
import app.ui.base.BaseFragment
import navigation.LocationListFragment
import com.obralix.weathersdk.models.Address
import kotlinx.coroutines.launch

class HomeAddressConsumer(private val target: Any, private val kind: Int) : Function1<Any?, Any> {
    override fun invoke(data: Any?): Any {
        when (kind) {
            0 -> {
                val address = data as Address
                val fragment = target as HomeFragment

                // Pages are built once, because pendingItems becomes the non-null page list. If
                // the adapter is null, pendingItems stays null and the next address tries again.
                if (fragment.pendingItems == null) {
                    val adapter = fragment.pagerAdapter
                    fragment.pendingItems = if (adapter != null) {
                        val addressId: Long = address.id
                        val offset = fragment.offsetMillis
                        val list = ArrayList<BaseFragment>()
                        // The new list replaces the adapter's pages before anything is added, so
                        // the pages follow add order: radar, weather, hourly, daily.
                        adapter.fragments = list

                        val radarBundle = Bundle().apply {
                            putLong("address_id", addressId)
                            putBoolean("EXTRA_IS_IN_HOME_VIEW_PAGER", true)
                        }
                        list.add(RadarFragment().apply { arguments = radarBundle })

                        adapter.fragments?.add(
                            WeatherPageFragment().apply {
                                arguments = Bundle().apply {
                                    putLong("address_id", addressId)
                                    putInt("address_position", -1)
                                    putBoolean("show_as_sub_view", true)
                                }
                            }
                        )

                        adapter.fragments?.add(
                            HourlyFragment().apply {
                                arguments = Bundle().apply {
                                    putLong("address_id", addressId)
                                    putBoolean("show_as_sub_view", true)
                                }
                            }
                        )

                        adapter.fragments?.add(
                            DailyFragment().apply {
                                arguments = Bundle().apply {
                                    putLong("address_id", addressId)
                                    putInt("offset_time", offset)
                                    putBoolean("show_as_sub_view", true)
                                }
                            }
                        )

                        adapter.notifyDataSetChanged()
                        adapter.fragments
                    } else null
                    // These two calls run whenever pendingItems was null, even with no adapter.
                    // The AddressActionRunnable for this address fires 300 ms later on the main
                    // handler.
                    fragment.showChartPage()
                    fragment.mainHandler.postDelayed(AddressActionRunnable(fragment, address, 0), 300L)
                }

                // An address is new unless a selection exists with the same id. Reselecting id 7
                // while 7 is selected gives false, which skips showHomePage and the scroll reset.
                var isNewAddress = true
                if (fragment.selectedAddress != null && address.id == fragment.selectedAddress?.id) {
                    isNewAddress = false
                }
                fragment.selectedAddress = address

                val adapter = fragment.pagerAdapter
                if (adapter != null) {
                    val addressId = address.id
                    val offset = fragment.offsetMillis
                    val pages = adapter.fragments
                    if (pages != null) {
                        // Pages that do not implement ItemCallback are skipped. On the first call
                        // the freshly built pages also get the id and offset here.
                        for (page in pages) {
                            (page as? ItemCallback)?.updateItemAt(addressId, offset)
                        }
                    }
                }

                val binding = fragment.binding
                if (binding != null) {
                    fragment.updateLockScreenText()

                    if (isNewAddress) {
                        fragment.showHomePage()
                        // The safe call makes this true when mainActivity is null as well as when
                        // showingAddressId is null.
                        if (fragment.mainActivity?.showingAddressId == null) {
                            fragment.pagerAdapter?.getForecastFragment()?.binding?.scrollView?.scrollTo(0, 0)
                        }
                    }

                    // The coroutine runs in the fragment's lifecycleScope, so it is cancelled if
                    // that lifecycle is destroyed.
                    if (fragment.mainActivity?.showingAddressId != null) {
                        fragment.lifecycleScope.launch { fragment.startActionFromNotification() }
                    }

                    val isCurrentLocation = address.isCurrentAddress
                    val needLocation = fragment.permissionRequestCode == 101
                    // Location loading starts only for the current-location address while
                    // permissionRequestCode is 101, and it receives that same code.
                    if (isCurrentLocation && needLocation) {
                        fragment.loadWeatherLocation(101)
                    }

                    if (fragment.isResumePending) {
                        fragment.isResumePending = false
                    }

                    val displayName: String = address.addressName
                    binding.toolbar.setLocationName(displayName)
                    fragment.refreshToolbarTitle()
                }
            }
            1 -> {
                val selectedId = data as Long?
                val navigationFragment = target as LocationListFragment
                val binding = navigationFragment.mBinding
                val navigationView = binding.viewListLocation

                // The id must not be null, because the !! throws when data is null. The list is
                // then refreshed with the new id.
                navigationView.setHomeAddressId(selectedId!!)
                binding.viewListLocation.refresh()
            }
            else -> {
                val isNight = data as Boolean
                // False returns without scheduling anything. True runs the bad-weather check with
                // target as the Context.
                if (isNight) {
                    NotificationScheduler.checkBadWeatherWarningNotification(
                        2, 0L, target as Context, true
                    )
                }
            }
        }
        return Unit
    }
}
