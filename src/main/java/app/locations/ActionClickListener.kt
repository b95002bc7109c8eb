/*
 * Handles clicks for two unrelated lists, picking the branch from POSITION and casting OBJECT and
 * INSTANCE to match it. Branch 0x00 asks the user to confirm deleting an Address from an
 * AddressListAdapter, and keeps the callback's progressDialog as a guard against opening it twice.
 * Any other value forwards the clicked FamousCityAdapter city to that adapter's clickListener.
 */
package app.locations

import android.view.View
import app.analytics.DialogExtensions
import app.clicks.WeatherUtils
import app.events.LocationEvent
import app.ui.cities.FamousCityAdapter
import com.afollestad.materialdialogs.util.DialogUtils
import com.blankj.utilcode.util.ToastUtils
import com.obralix.weathersdk.models.Address
import com.weather.airquality.v2.helper.AQIDetailResponseHandler
import com.afollestad.materialdialogs.MaterialDialog

class ActionClickListener(
    val POSITION: Int,
    val OBJECT: Any, val INSTANCE: Any
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (POSITION) {
            0x00 -> {
                val adapter = OBJECT as AddressListAdapter
                val callback = adapter.callback ?: return
                val address = INSTANCE as Address
                val d = callback.progressDialog
                // A dialog still on screen means a confirmation is already open, so repeated taps
                // do nothing.
                if (d != null && d.isShowing) return
                val vm = callback.viewModel
                // Deletion is refused at the minimum list size, which is 1 when current location
                // is enabled and 2 otherwise; with it enabled and one address, a short toast shows
                // instead.
                if (vm != null && (vm.addressListLiveData.value?.size ?: 0) <= if (vm.preferences.isCurrentLocationEnabled) 1 else 2) {
                    ToastUtils.showShort(2131820952)
                    return
                }
                val ctx = callback.activity ?: return
                MaterialDialog.Builder(ctx).run {
                    cancelable(false)
                    canceledOnTouchOutside(false)
                    title(2131820796)
                    content(2131821030)
                    negativeText(2131820576)
                    this.onPositive(AQIDetailResponseHandler(callback, address))
                    positiveText(2131820574)
                    negativeColor(DialogUtils.getActionTextStateList(ctx, WeatherUtils.getSecondaryTextColor(ctx)))
                    onNegative(CancelDialogListener(callback))
                    val event = LocationEvent.MANAGE_LOCATION_CHANGE_ORDER
                    callback.trackButtonClick("deleteAddress", "")
                    // Stored so the check above blocks a second dialog; it is null when the
                    // activity is no longer active.
                    callback.progressDialog = if (DialogExtensions.isActivityActive(ctx)) show() else null
                }
            }
            else -> {
                val holder = OBJECT as FamousCityAdapter.CityViewHolder
                val idx = holder.adapterPosition
                // A negative position means the holder is no longer bound to an item.
                if (idx < 0) return
                val adapter = INSTANCE as FamousCityAdapter
                if (idx >= adapter.cities.size) return
                adapter.clickListener?.invoke(adapter.cities[idx])
            }
        }
    }
}
