/*
 * Handles clicks for two adapters, choosing the branch by POS and casting HOST and DATA to match
 * it. Branch 0x00 makes an Address the home location of an AddressListAdapter; any other value
 * selects a radar layer in a RadarLayerAdapter.
 */
package app.locations

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.analytics.ButtonClickTracker
import app.events.LocationEvent
import app.radar2.RadarLayerAdapter
import com.obralix.weathersdk.models.Address

class OptionClickListener(
    val HOST: RecyclerView.Adapter<*>,
    val DATA: Any,
    val POS: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (POS) {
            0x00 -> {
                val address = DATA as Address
                val host = HOST as AddressListAdapter
                // Marks the adapter as changed and stores the id in both currentAddressId and
                // savedAddressId before a full redraw.
                host.pendingUpdate = true
                val addressId = address.getId()
                host.currentAddressId = addressId
                host.savedAddressId = addressId
                ButtonClickTracker.logButtonClick(LocationEvent.MANAGE_LOCATION_SET_HOME_LOCATION)
                host.notifyDataSetChanged()
            }
            else -> {
                val holder = DATA as RadarLayerAdapter.RadarLayerViewHolder
                val adapter = HOST as RadarLayerAdapter
                // The listener receives the newly stored selectedPosition after the rebind has
                // been requested.
                adapter.selectedPosition = holder.adapterPosition
                adapter.notifyDataSetChanged()
                adapter.onLayerClick?.invoke(adapter.selectedPosition)
            }
        }
    }
}
