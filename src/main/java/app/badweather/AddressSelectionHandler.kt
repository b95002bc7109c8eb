/*
 * Applies a finished location pick to the bad weather warning setup. It gets three address lists:
 * all selected, newly selected and unselected. When the selection differs from what the fragment
 * holds, it saves the selected ids and refreshes the location label. It then clears stored warning
 * state and cancels notifications for the unselected addresses, and schedules warning work for the
 * newly selected ones. The fragment's address list is written last, so the next call compares
 * against this selection.
 */
package app.badweather

import android.util.Log
import kotlin.jvm.functions.Function3
import androidx.core.app.NotificationManagerCompat
import app.toasts.AppLogger
import app.weather.warning.WarningScheduler
import app.weather.warning.WarningStateStore
import com.obralix.weather.BaseApplication
import com.obralix.weather.helper.weatherwarning.WeatherWarningHelper
import com.obralix.weathersdk.models.Address

/**
 * Handles address selection and updates preferences.
 */
class AddressSelectionHandler(
    private val fragment: NotificationBadWeatherWarningFragment
) : Function3<List<Address>, List<Address>, List<Address>, Unit> {

    override operator fun invoke(
        selectedAddress: List<Address>,
        listNewSelectedResult: List<Address>,
        unselectedAddress: List<Address>
    ) {
        fragment.trackButtonClick("done", "")

        // List equality compares elements in order, so picking the same addresses in a different
        // order still counts as a change and takes the update path.
        if (selectedAddress == fragment.addresses) {
            AppLogger.log("Same addresses, skip")
        } else {
            // Update preferences
            fragment.preferencesHelper.setBadWeatherWarningAddressIds(selectedAddress.map { it.id })
            fragment.updateLocationText(selectedAddress)

            // With no host context, only the preference, the label and the fragment's list are
            // updated; no state is cleared and no work is scheduled.
            val context = fragment.hostContext
            val newSelectedAddresses = ArrayList(listNewSelectedResult)
            val unselectedIds = unselectedAddress.map { it.id }
            Log.d("WeatherWarning", "StartWithListSelectedAddress")
            context?.applicationContext?.let { applicationContext ->
                // Clear warnings of the addresses that are no longer selected
                WarningStateStore.clearAllState(applicationContext, unselectedIds)
                Log.i("WeatherWarningHelper", "clearAllWarningNotification")
                // Each unselected id gets three notification ids cancelled, but only when the
                // application instance exists.
                unselectedIds.forEach { addressId ->
                    Log.d("WeatherWarningHelper", "removeAllNotificationByAddressId = $addressId")
                    BaseApplication.instance?.let { app ->
                        NotificationManagerCompat.from(app)
                        WeatherWarningHelper.cancelNotification(app, addressId, 11102)
                        WeatherWarningHelper.cancelNotification(app, addressId, 11104)
                        WeatherWarningHelper.cancelNotification(app, addressId, 11105)
                    }
                }
                // Schedule worker for new addresses
                WarningScheduler.scheduleForAddresses(applicationContext, false, newSelectedAddresses)
            }

            // Runs whether or not a context was available, so later comparisons use this
            // selection.
            fragment.addresses = selectedAddress
        }
    }
}
