/*
 * A listener on the HomeFragment toolbar that removes itself on the first layout. It then opens
 * the warnings screen only when the activity's pending warning targets this address, the pair's
 * first value is 2 and the message list is not empty.
 */
package app.home

import android.view.ViewTreeObserver
import com.obralix.weather.helper.weatherwarning.WarningMessage
import com.obralix.weather.ui.main.MainActivity
import app.dialogs.CallbackHandler

class WarningLayoutListener(
    private val homeFragment: HomeFragment,
    private val activity: MainActivity,
    private val addressId: Long,
    private val warnings: Pair<Int, List<WarningMessage>>
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        val fragment = homeFragment
        val ctx = activity

        // Removal comes first, so later layouts do not open the warnings again.
        fragment.binding?.toolbar?.viewTreeObserver?.removeOnGlobalLayoutListener(this)

        val pending = ctx.pendingWarning
        if (pending != null && pending.addressId == addressId
            && warnings.first == 2 && warnings.second.isNotEmpty()
        ) {
            fragment.mainActivity?.let {
                val warningAddressId = addressId
                val messageList = warnings.second
                val pendingWarning = ctx.pendingWarning!!
                // The warnings are opened on fragment.mainActivity, while the pending warning and
                // the callback come from the activity this listener holds.
                it.openWeatherWarnings(warningAddressId, messageList, pendingWarning, CallbackHandler(ctx, 1))
            }
        }
    }
}
