/*
 * Single-choice dialog over every Pressure entry, showing labels from Pressure.getList, which must
 * line up by position with Pressure.entries.
 */
package app.dialogs

import androidx.fragment.app.FragmentActivity
import com.obralix.weather.R
import com.obralix.weather.data.models.Pressure

class PressureDialog(activity: FragmentActivity) : SingleChoiceDialog<Pressure>(activity) {

    private val values = Pressure.entries.toTypedArray()

    private val labels = Pressure.getList(activity)

    override fun getItems() = labels

    override fun getTitleRes() = R.string.screen_pressure_title

    override fun getAllItems() = values.asList()

}
