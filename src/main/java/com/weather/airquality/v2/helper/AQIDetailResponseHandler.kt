/*
 * Serves two unrelated callbacks whose owner and payload types depend on the entry point. As an
 * RxJava Function, apply takes the first element of the response's JSON list, fills the AqiDetail
 * of the AqiAllData in the Pair payload and saves it through the AQIHelperDataV2 owner's
 * dataManager. As a dialog button callback, onClick deletes the Address payload through the
 * ManageLocationsFragment owner's view model and clears a saved selection that pointed at it.
 */
package com.weather.airquality.v2.helper

import android.text.TextUtils
import android.util.Pair
import androidx.lifecycle.viewModelScope
import com.obralix.weathersdk.models.Address
import com.weather.airquality.models.aqi.AqiAllData
import app.events.LocationEvent
import kotlinx.coroutines.launch
import app.locations.ManageLocationsFragment
import okhttp3.ResponseBody
import org.json.JSONObject
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import io.reactivex.functions.Function

class AQIDetailResponseHandler : MaterialDialog.SingleButtonCallback, Function<Any?, Any?> {

    val owner: Any
    val payload: Any

    constructor(owner: Any, payload: Any) {
        this.owner = owner;
        this.payload = payload;
    }

    override fun apply(t: Any): Any? {
        // These casts sit outside the try, so a wrong owner, payload or argument type throws
        // ClassCastException out of apply instead of returning false.
        val addressPair = payload as Pair<*, *>

        val responseBody = t as ResponseBody

        val owner = owner as AQIHelperDataV2
        try {
            val body = responseBody.string()
            if (TextUtils.isEmpty(body)) {
                return false
            }

            val jsonObject = JSONObject(body)
            // The top-level list wins even when empty: {"list":[]} returns false without checking
            // data, while {"data":{"list":[{...}]}} uses the nested list.
            var lst = jsonObject.optJSONArray("list")
            if (lst == null && jsonObject.has("data")) {
                val data = jsonObject.optJSONObject("data")
                lst = data?.optJSONArray("list")
            }

            if (lst == null || lst.length() <= 0) {
                return false
            }

            val aqiSpeedData = lst.optJSONObject(0) ?: return false

            // Save AQI detail
            val aqiAllData = addressPair.first as AqiAllData
            val aqiDetail = aqiAllData.aqiDetail
            AQIHelperDataV2.fillAqiDetail(aqiDetail, aqiSpeedData)
            owner.dataManager.saveDetail(aqiDetail)


            return true
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return false
    }

    override fun onClick(dialog: MaterialDialog, action: DialogAction) {
        val event = LocationEvent.MANAGE_LOCATION_CHANGE_ORDER
        val owner = owner as ManageLocationsFragment
        owner.trackButtonClick("delete", "")

        val viewModel = owner.viewModel
        val payload = payload as Address
        if (viewModel != null) {
            // Deletion runs asynchronously on the IO dispatcher; the selection reset below does
            // not wait for it.
            viewModel.viewModelScope.launch(viewModel.ioDispatcher) {
                viewModel.deleteAddress(payload)
            }
        }
        val adapter = owner.locationAdapter
        if (adapter != null) {
            val savedId: Long = adapter.savedAddressId
            val id: Long? = payload.id

            // Forget the saved selection when the deleted address was selected
            if (id != null && savedId == id) {
                adapter.savedAddressId = -1L
            }
        }
    }
}
