/*
 * Routes one callback object to one of three owners by fn: configuration changes for a BaseDialog,
 * clearing MainActivity.currentDialog, or handing an address list to ManageLocationsFragment.
 */
package app.dialogs

import android.content.res.Configuration
import androidx.core.util.Consumer
import app.locations.ManageLocationsFragment
import com.obralix.weathersdk.models.Address
import com.obralix.weather.ui.main.MainActivity

// Shared body of several callbacks, selected by [fn]
class CallbackHandler(private val delegate: Any, private val fn: Int) : (Any?) -> Unit, Consumer<Configuration> {
    /**
     * delegate and the argument are cast separately in each branch, so a mismatched fn and owner
     * fails with ClassCastException when the callback fires.
     */
    override fun invoke(p1: Any?) {
        val owner = delegate
        when (fn) {
            0 -> {
                val configuration = p1 as Configuration
                val dialog = owner as BaseDialog
                dialog.configChangedCallback?.invoke(configuration)
                dialog.containerView?.let { dialog.applyWidth(it) }
            }
            1 -> {
                // The Boolean is only checked by the cast; its value is not used.
                p1 as Boolean
                val activity = owner as MainActivity
                activity.currentDialog = null
            }
            else -> {
                val addresses = p1 as ArrayList<Address>
                val fragment = owner as ManageLocationsFragment
                fragment.updateAddresses(addresses)
            }
        }
    }

    /**
     * Lets fn 0 be registered as the activity's configuration listener.
     */
    override fun accept(t: Configuration) {
        invoke(t)
    }
}
