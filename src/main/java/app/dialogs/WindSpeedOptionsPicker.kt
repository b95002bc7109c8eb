/*
 * Supplies the wind speed picker with the enum values and their labels, which index the same
 * entries.
 */
package app.dialogs

import androidx.fragment.app.FragmentActivity
import com.obralix.weather.R
import com.obralix.weather.data.models.WindSpeed

/**
 * Wind speed unit list of the unit settings dialog. Labels follow the order of the entries.
 */
class WindSpeedOptionsPicker(activity: FragmentActivity) : SingleChoiceDialog<WindSpeed>(activity) {

    private val values = WindSpeed.entries.toTypedArray()

    /**
     * labels must line up with values index by index, because the picked row's position selects
     * from both.
     */
    private val labels = WindSpeed.getList(activity)

    override fun getItems() = labels

    override fun getTitleRes() = R.string.settings_wind_speed_title

    override fun getAllItems() = values.asList()
}
