/*
 * One function object dispatches on kind for three screens. Kind 0 previews a chosen date format
 * in a UnitSettingsDialog. Kind 1 focuses an address and toggles HomeFragment's empty-location
 * views. Any other kind pushes a new list into ManageLocationsFragment and adjusts its hint and
 * empty text. target must match the type the kind expects, and every path returns Unit.
 */
package app.dialogs

import android.util.Log
import app.analytics.ButtonClickTracker
import app.analytics.ViewUtils
import app.clicks.DateFormats
import app.analytics.AnalyticsEvent5
import app.home.HomeFragment
import app.locations.ManageLocationsFragment
import app.toasts.AndroidUtils
import com.obralix.weather.R
import com.obralix.weathersdk.models.Address
import java.util.TimeZone

class UiCallback(
    val target: Any,
    val kind: Int
) : (Any?) -> Any {

    override fun invoke(result: Any?): Any {
        when (kind) {
            0 -> {
                // Date format selection
                val format = result as String
                ButtonClickTracker.logButtonClick(AnalyticsEvent5.UNIT_SETTING_DATE_FORMAT_DONE)
                val dialog = target as  UnitSettingsDialog
                dialog.cachedWindSpeed = format
                // The preview is the current time formatted with the chosen pattern.
                dialog.binding.dateFormatItem.setSelectionValue(
                    AndroidUtils.formatDate(
                        System.currentTimeMillis(),
                        format
                    )
                )
            }
            1 -> {
                // Focus the pending address, or the first saved one when nothing is selected yet
                val addresses = result as ArrayList<Address?>?
                val homeFragment = target as HomeFragment
                val focusAddressId = homeFragment.lastAddressId
                // A pending id takes priority and is reset to -1 after use, so a later call won't
                // refocus it; with id 5, focusAddressById(5) runs once.
                if (focusAddressId > 0) {
                    homeFragment.selectedAddress = homeFragment.viewModel?.focusAddressById(focusAddressId)
                    homeFragment.lastAddressId = -1L
                } else if (homeFragment.selectedAddress == null) {
                    // A null list throws here or at the emptiness check below.
                    if (!addresses!!.isEmpty()) {
                        homeFragment.viewModel?.focusSavedAddress()
                    }
                }
                // No saved locations: show the empty state
                if (addresses!!.isEmpty()) {
                    Log.e(homeFragment.logTag, "emptyAddress")
                    // Without a binding the whole empty-state update is skipped.
                    val binding = homeFragment.binding ?: return Unit
                    binding.toolbar.run {
                        toolbarBinding.temperatureText.text =
                            "---"
                        // Uses the default zone's current offset in milliseconds, daylight saving
                        // included. For UTC+2 this gives 7200000.
                        val raw = 0 + TimeZone.getDefault().getOffset(System.currentTimeMillis())
                        toolbarBinding.dateText.text =
                            DateFormats.formatCurrentTime(mContext, raw)
                    }
                    val homeBinding = homeFragment.binding
                    if (homeBinding != null) {
                        ViewUtils.hide(homeBinding.layoutTabs)
                        ViewUtils.hide(homeBinding.layoutTopContent)
                    }
                    // The empty layout replaces the refresh layout, and the add-location view is
                    // made visible alongside it.
                    ViewUtils.show(binding.llEmptyData)
                    ViewUtils.hide(binding.swipeRefreshLayout)
                    binding.emptyMessageText.text =
                        homeFragment.getString(R.string.message_empty_location)
                    ViewUtils.show(binding.tvAddLocation)
                } else {
                    homeFragment.showEmptyState()
                }
            }
            else -> {
                // Address list update
                val addresses = result as ArrayList<Address>
                val manageLocationsFragment = target as ManageLocationsFragment
                manageLocationsFragment.updateAddresses(addresses)
                val binding = manageLocationsFragment.binding
                if (binding != null) {
                    // The hint shows only for more than one address, and the empty text only for
                    // none.
                    binding.hintText?.let { ViewUtils.setVisible(it, addresses.size > 1) }
                }
                binding?.emptyText?.let { ViewUtils.setVisible(it, addresses.isEmpty()) }
                // Runs after the list is updated, so with one address the hint and empty text are
                // hidden and clearAllLocations still runs.
                if (addresses.size <= 1) {
                    manageLocationsFragment.clearAllLocations()
                }
            }
        }
        return Unit
    }
}
