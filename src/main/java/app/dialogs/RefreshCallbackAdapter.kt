/*
 * One adapter serves two unrelated callbacks by casting target. As a MaterialDialog button
 * callback it expects a WeatherAlertDialog and records the positive click. As a swipe-to-refresh
 * listener it expects an HourlyFragment and starts an hourly data fetch. A target of the wrong
 * type throws ClassCastException when that callback fires.
 */
package app.dialogs

import androidx.lifecycle.viewModelScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.events.ButtonName
import app.hourly2.FetchHourlyDataJob
import app.hourly2.HourlyFragment
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import kotlinx.coroutines.launch

class RefreshCallbackAdapter(val target: Any)
    : MaterialDialog.SingleButtonCallback,
      SwipeRefreshLayout.OnRefreshListener {

    override fun onClick(dialog: MaterialDialog, action: DialogAction) {
        val button = ButtonName.WEATHER_ALERT_POSITIVE.eventName
        (target as WeatherAlertDialog).trackButtonClick(button)
    }

    override fun onRefresh() {
        val fragment = target as HourlyFragment
        // Without an address the refresh does nothing more.
        val addr = fragment.address ?: return
        val vm = fragment.mViewModel
        // The fetch runs on the view model's IO dispatcher inside viewModelScope, so it is
        // cancelled when the view model is cleared.
        vm.viewModelScope.launch(
            vm.ioDispatcher,
            block = { FetchHourlyDataJob(vm, addr, null).invokeSuspend(Unit) }
        )
    }
}
