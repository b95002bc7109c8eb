/*
 * Single-choice dialog over every Precipitation entry. The labels from Precipitation.getList must
 * be in entry order, because the selection index is found in getAllItems and applied to getItems.
 */
package app.dialogs

import androidx.fragment.app.FragmentActivity
import com.obralix.weather.R
import com.obralix.weather.data.models.Precipitation

class PrecipitationDialog(activity: FragmentActivity) : SingleChoiceDialog<Precipitation>(activity) {

    private val values = Precipitation.entries.toTypedArray()

    private val labels = Precipitation.getList(activity)

    override fun getItems() = labels

    override fun getTitleRes() = R.string.screen_precipitation_title

    override fun getAllItems() = values.asList()

}
