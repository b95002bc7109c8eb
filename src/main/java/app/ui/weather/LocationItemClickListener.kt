/*
 * Adapts a card tap to an (Address) function and hands the address unchanged to the untyped
 * callback, dropping whatever the callback returns.
 */
package app.ui.weather

import com.obralix.weathersdk.models.Address

/**
 * A tap on a location card of the drawer's location list (kind 0): the card's address goes to
 * callback.
 */
class LocationItemClickListener(
    private val callback: (Any?) -> Any,
    private val kind: Int
) : (Address) -> Unit {
    override fun invoke(address: Address) {
        callback(address)
    }
}
