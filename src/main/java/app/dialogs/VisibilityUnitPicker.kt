/*
 * A single-choice dialog over the visibility units. Labels come from VisibilityUnit.getList and
 * values from the enum entries, both computed once at construction. Label i describes value i only
 * if getList returns its labels in enum order.
 */
package app.dialogs

import androidx.fragment.app.FragmentActivity
import com.obralix.weather.data.models.VisibilityUnit

class VisibilityUnitPicker(activity: FragmentActivity) : SingleChoiceDialog<VisibilityUnit>(activity) {

    val visibilityUnits: Array<VisibilityUnit> = VisibilityUnit.entries.toTypedArray()
    val unitLabels: List<String> = VisibilityUnit.getList(activity)

    override fun getItems(): List<String> = unitLabels

    override fun getTitleRes(): Int = 2131821472

    override fun getAllItems(): List<VisibilityUnit> = visibilityUnits.toList()
}
