/*
 * Offers a single choice among saved addresses, listed by addressName in the same order as
 * getAllItems, so a picked row maps back by index; selectedKey is passed on as startTime.
 */
package app.dialogs

import androidx.fragment.app.FragmentActivity
import com.obralix.weather.R
import com.obralix.weathersdk.models.Address

class LocationListDialog(
    selectedKey: Long,
    activity: FragmentActivity,
    screenName: String,
    listAddress: java.util.ArrayList<Address>
) : SingleChoiceDialog<Address>(activity = activity, screenName = screenName, startTime = selectedKey) {

    private val addresses: ArrayList<Address> = listAddress

    override fun getAllItems(): List<Address> = addresses
    override fun getItems(): List<String> = addresses.map { it.addressName }
    override fun getTitleRes(): Int = R.string.switch_locations
    override val popupName: String get() = "selectLocation"
}
