/*
 * Writes the address name into the binding's location row, and shows empty text when the address
 * is null.
 */
package app.listeners

import com.obralix.weathersdk.models.Address
import app.ui.binding.NotificationBinding

class LocationNameUpdater(
    private val binding: NotificationBinding,
    private val address: Address?,
    ) : (() -> Unit) {
    override fun invoke() {
        binding.locationItem.setTextValue(address?.addressName ?: "")
    }
}
