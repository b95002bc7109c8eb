package app.realtime.aqi

import android.content.Context
import app.prefs.AppPreferences
import com.obralix.weathersdk.models.Address
import app.clicks.WeatherUtils

/**
 * Lớp thực hiện đồng bộ và lên lịch lại cho Addresses khi dữ liệu thời tiết thay đổi.
 *
 * @property context Context của ứng dụng.
 * @property addressId ID của địa điểm.
 */
class AddressSyncCoroutine(
    private val context: Context,
    private val addressId: Long
){

    /**
     * Returns without scheduling when realtime is off or the id is not a realtime address. A null
     * or empty lookup schedules nothing. Only the first address found is scheduled.
     */
    fun run(){
        if (AppPreferences.instance == null) {
            AppPreferences.instance = AppPreferences()
        }
        if (!AppPreferences.instance!!.getPreferencesHelper(context).isRealtimeNotificationEnabled || !RealtimeNotifier.isRealtimeAddressId(addressId)) return
        val tmp: List<Address>? =
        WeatherUtils.getAddressesByIds(context, listOf(addressId))

        tmp?.let {
            tmp.firstOrNull()?.let { address ->
                RealtimeNotificationScheduler.instance.scheduleForAddresses(
                    context,
                    arrayListOf(address)
                )
            }
        }
    }
}
