/*
 * Passes a picked value on to the unit view's own valueListener and reports unitView as the source
 * in place of the incoming view. If no listener is set, the value is dropped.
 */
package app.weather.ui

import android.view.View

import com.obralix.weather.ui.custom.UnitSettingItemView

class UnitSettingItemListener(private val unitView: UnitSettingItemView) : ValueListener {
    override fun onValueSelected(value: String, view: View) {
        unitView.valueListener?.onValueSelected(value, unitView)
    }
}
