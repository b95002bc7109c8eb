/*
 * Hands saved addresses to a SelectionDialog, forwarding selectedKey as startTime and naming the
 * popup selectLocation.
 */
package app.dialogs

import androidx.fragment.app.FragmentActivity
import com.obralix.weathersdk.models.Address

class LocationSelectDialog(
    selectedKey: Long,
    activity: FragmentActivity,
    screenName: String,
    listAddress: java.util.ArrayList<Address>
) : SelectionDialog<Address>(activity = activity, screenName = screenName, startTime = selectedKey) {

    val addresses: ArrayList<Address> = listAddress

    override val popupName: String get() = "selectLocation"
}
