/*
 * Reacts to an address row's switch by updating the Address, showing or hiding row views, and
 * queueing an AddressUpdateTask.
 */
package app.locations

import android.widget.CompoundButton
import app.analytics.ViewUtils
import app.ui.binding.AddressRowBinding
import com.obralix.weathersdk.models.Address

/**
 * Toggles the active state of an address and updates the row's enabled state.
 */
class AddressActiveListener(
  val address: Address,
  val binding: AddressRowBinding,
  val host: AddressListAdapter
  ) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
      address.setIsActive(isChecked)
      // Posting defers the listener notification to the view's message queue, so it runs after
      // this callback returns.
      binding.container.post(AddressUpdateTask(host, isChecked, address))
      ViewUtils.setVisible(binding.rootView, isChecked)
      ViewUtils.setVisible(binding.viewLine, isChecked)
    }
  }
