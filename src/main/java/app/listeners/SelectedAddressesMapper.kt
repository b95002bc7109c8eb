/*
 * Resolves only the selected address names through the fragment's addressMap and passes the result
 * to onResult. The new and unselected sets are ignored, and a null map yields an empty list.
 */
package app.listeners

import com.obralix.weathersdk.models.Address

internal class SelectedAddressesMapper(
    private val onResult: ((List<Address>) -> Unit),
    private val fragment: NotificationFragment
) : (
    LinkedHashSet<String>,
    LinkedHashSet<String>,
    LinkedHashSet<String>
) -> Unit {
    override fun invoke(
        listSelectedAddress: LinkedHashSet<String>,
        listNewSelectedAddress: LinkedHashSet<String>,
        listUnselectedAddress: LinkedHashSet<String>
    ) {
        val addresses =
            listSelectedAddress.mapNotNull { fragment.addressMap?.get(it) }
        onResult(addresses)
    }
}
