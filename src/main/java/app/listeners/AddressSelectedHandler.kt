/*
 * Handles picking the location for the ongoing notification: it stores the address on the
 * fragment, saves its id, shows its name and rebuilds the notification when it is enabled.
 */
package app.listeners

import com.obralix.weathersdk.models.Address

class AddressSelectedHandler(private val fragment: NotificationFragment) : (Address) -> Unit {
    override fun invoke(address: Address) {
        fragment.trackButtonClick("done", "")
        fragment.selectedAddress = address
        fragment.preferences.putLong(
            address.id.toLong(), "pref_address_id_for_on_going_notification"
        )
        fragment.setLocationName(address.addressName)
        if (fragment.preferences.isOngoingNotificationEnabled()) {
            fragment.viewModel.updateOngoingNotification(fragment.hostContext!!, true, null)
        }
    }
}
