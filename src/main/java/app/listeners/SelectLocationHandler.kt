/*
 * Applies a location choice for realtime notifications. It saves the selected address ids and
 * updates the fragment's list and label. For unselected addresses it calls sendNotifications for
 * each NotificationType and resets their flags, and it schedules notifications for the newly
 * selected ones.
 */
package app.listeners

import app.events.AnalyticsEvent4
import app.analytics.ButtonClickTracker
import app.notify.RealtimeNotificationChannel
import app.realtime.aqi.NotificationType
import app.realtime.aqi.RealtimeFlagStore
import app.realtime.aqi.RealtimeNotificationScheduler
import app.toasts.AppLogger
import com.obralix.weathersdk.models.Address

/**
 * Applies the addresses chosen in the location dialog
 */
internal class SelectLocationHandler(
    private val fragment: RealtimeNotificationFragment
) : (
    List<Address>,
    List<Address>,
    List<Address>
) -> Unit {
    override fun invoke(
        selectedAddress: List<Address>,
        newSelectedAddress: List<Address>,
        unselectedAddress: List<Address>
    ) {
        ButtonClickTracker.logButtonClick(AnalyticsEvent4.SELECT_LOCATION_DONE)
        // List equality depends on order, so a selection of [A, B] against a stored [B, A] does
        // not skip and rewrites the same set.
        if (selectedAddress == fragment.addresses) {
            AppLogger.log("Same addresses, skip")
            return
        }

        fragment.preferencesHelper.setRealtimeAddressIds(selectedAddress.map { it.id })
        fragment.addresses = selectedAddress
        fragment.updateLocationText(selectedAddress)
        unselectedAddress.map { it.id }.let {
            val context = fragment.hostContext
            for (value in NotificationType.values()) {
                RealtimeNotificationChannel(context).sendNotifications(
                    it,
                    value
                )
            }
            RealtimeFlagStore.resetAll(fragment.hostContext, it)
        }

        // Only newly selected addresses are scheduled here, and addresses that stay selected are
        // not scheduled again. The list is passed as a new ArrayList copy.
        RealtimeNotificationScheduler.instance
            .scheduleForAddresses(fragment.hostContext, ArrayList(newSelectedAddress))
    }

}
