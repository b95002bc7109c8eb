/*
 * Handles warning-state and open-weather callbacks picked by kind. Kind 0 takes a pair of state
 * and alert list. It binds the alerts to the forecast page's warning view and adds a global layout
 * listener to the warning layout. Other kinds refresh the lock screen toggle on the nav menu.
 */
package app.home

import permissions.OpenWeatherClickListener
import app.debug.NavMenuFragment
import app.toasts.AppLogger
import app.ui.base.BaseScreenFragment
import kotlin.jvm.functions.Function1
import com.obralix.weather.helper.weatherwarning.WarningMessage

class WarningStateFunction(private val host: BaseScreenFragment, private val kind: Int) : Function1<Any?, Any?> {
    @Suppress("CheckResult")
    override fun invoke(arg: Any?): Any? {
        when (kind) {
            // The address id falls back to -1 when no address is selected. Alerts are bound only
            // when state is not 1, and a null list is passed on as it is.
            0 -> { val pair = arg as Pair<*, *>; val state = (pair.first as Number).toInt(); val alerts = pair.second as List<*>?; val fragment = host as HomeFragment; AppLogger.logInfo("Show Weather warning state ${alerts?.size}"); val addressId = fragment.selectedAddress?.id ?: -1L; fragment.pagerAdapter?.getForecastFragment()?.let { forecastFragment ->
                if (state != 1) { alerts?.let { alertList -> alertList.toList() }; forecastFragment.getCurrentlyView()?.weatherWarningView?.bindData(addressId, alerts, forecastFragment.emptyMarker) }
            }
            val selectedAddressId = fragment.selectedAddress?.id ?: -1L
            fragment.mainActivity?.let { mainActivity ->
                fragment.binding?.let { binding ->
                    val viewTreeObserver = binding.warningLayout.viewTreeObserver
                    // A new listener is added on every call that has both an activity and a
                    // binding, and it receives the whole pair.
                    viewTreeObserver?.addOnGlobalLayoutListener(WarningLayoutListener(fragment, mainActivity, selectedAddressId, pair as Pair<Int, List<WarningMessage>>)) } }
            }
            else -> { if (arg as OpenWeatherClickListener? == OpenWeatherClickListener.LOCK_SCREEN) { val fragment = host as NavMenuFragment; fragment.binding.itemLockScreen.setToggleEnable(fragment.preferencesHelper.isLockScreenEnabled()) } }
        }
        return Unit
    }
}
