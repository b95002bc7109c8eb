/*
 * Runs after a switch change and tells the adapter's listener which Address changed, its new
 * state, and possibly a replacement Address.
 */
package app.locations

import com.obralix.weathersdk.models.Address

class AddressUpdateTask(
    val host: AddressListAdapter,
    val selected: Boolean,
    address: Address
) : Runnable {
    val address: Address

    override fun run() {
        val currentId = host.preferences.getCurrentAddressId()
        val addresses = host.addresses
        var replacement: Long? = null
        if (!selected) {
            val addressId = address.getId()
            val currentAddressId = host.currentAddressId
            if (addressId == currentAddressId &&
                address.isCurrentAddress() &&
                addresses.size >= 2
            ) {
                // the next address takes over unless it already is the current location
                replacement = if (addresses[1].getId() == currentId) null else addresses[1].getId()
            }
        }
        // With no replacement id, firstOrNull matches nothing and null is passed, which is also
        // the case for every activation.
        host.listener?.invoke(address, addresses.firstOrNull { it.getId() == replacement }, selected)
    }

    init {
        this.address = address
    }
}
