/*
 * Passes a card's address to a listener on click.
 */
package navigation

import android.view.View
import com.obralix.weathersdk.models.Address

/**
 * Click on a location card (kind 0): tells listener which address the card shows.
 */
class AddressClickListener(
    val kind: Int,
    val listener: ((Address) -> Unit)?,
    val address: Address
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // With no listener, clicks are ignored.
        listener?.invoke(address)
    }
}
