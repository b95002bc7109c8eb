/*
 * Stores the observed address on the fragment and mirrors its short name into the toolbar.
 */
package app.daily

import com.obralix.weathersdk.models.Address

/**
 * Observes the address of the daily screen (kind 0): keeps it and shows its name in the toolbar.
 */
class AddressObserver(private val fragment: DailyFragment, private val kind: Int) : (Address?) -> Unit {
    override fun invoke(address: Address?) {
        fragment.address = address
        // Without a view binding, only the address is stored.
        fragment.binding?.currentCondition?.addressView?.text = address?.shortName
    }
}
