/*
 * A function object selected by kind. Kind 0 logs a Throwable's message, dismisses and clears the
 * shared WeatherUtils dialog, and opens the store with target as the Context. Other kinds write an
 * Address's short name into an HourlyBinding header.
 */
package app.util

import android.content.Context
import app.clicks.WeatherUtils
import app.toasts.AppLogger
import app.ui.binding.HourlyBinding
import com.obralix.weathersdk.models.Address

class ErrorAddressCallback(private val target: Any?, private val kind: Int) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                AppLogger.logMessage((p1 as Throwable).message)
                WeatherUtils.dialog?.run {
                    if (isShowing) dismiss()
                    WeatherUtils.dialog = null
                }
                AppSupportUtils.openPlayStore((target as Context))
            }
            else -> (target as HourlyBinding).header.addressView.setText((p1 as Address?)?.getShortName())
        }
        return Unit
    }
}
