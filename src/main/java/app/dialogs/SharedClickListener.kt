/*
 * One click handler for two buttons, chosen by kind: 0 cancels a single-choice dialog, and any
 * other value reloads the radar screen. first and second are cast to the types each branch needs.
 */
package app.dialogs

import android.view.View
import androidx.core.view.isVisible
import app.radar.RadarFragment
import app.toasts.AndroidUtils
import app.ui.binding.FragmentRadarBinding
import com.obralix.weather.R

class SharedClickListener(val kind: Int, val first: Any?, val second: Any?) : View.OnClickListener {

    override fun onClick(view: View?) {
        val second = this.second
        val first = this.first
        when (kind) {
            0 -> {
                // Cancel button of a single choice dialog
                (first as SingleChoiceDialog.Callback?)?.onCancel()
                (second as SingleChoiceDialog<*>).dismissDialog()
            }
            else -> {
                // Reload button of the radar screen
                val fragment = first as RadarFragment
                fragment.trackButtonClick("refresh", "")

                val binding = second as FragmentRadarBinding
                // While the reload indicator is visible, a please-wait toast is shown instead of
                // starting another refresh.
                if (binding.tvReloadNow.isVisible) {
                    AndroidUtils.showToast(fragment.hostContext, R.string.msg_please_wait, 0)
                } else {
                    // Without an address or a radarController, the click only records tracking.
                    fragment.address?.let {
                        fragment.radarController?.refresh(it)
                    }
                }
            }
        }
    }
}
