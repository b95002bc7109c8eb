/*
 * On a row tap outside edit mode, stores the address id under "address_id" in the callback's
 * resultBundle and then triggers a back press.
 */
package app.locations

import android.view.View
import app.events.LocationEvent
import com.obralix.weathersdk.models.Address

class AddressSelectListener(
  val host: AddressListAdapter,
  val address: Address
) : View.OnClickListener {

  override fun onClick(v: View) {
    val cb = host.callback ?: return
    val adapter = cb.locationAdapter
    if (adapter?.editMode == true) return
    val event = LocationEvent.MANAGE_LOCATION_CHANGE_ORDER
    cb.trackButtonClick("itemLocation", "")
    cb.resultBundle.putLong("address_id", address.getId())
    cb.requireActivity().onBackPressedDispatcher.onBackPressed()
  }
}
