/*
 * Records the switch's state under PREF_TRANSPARENT_WIDGET_BACKGROUND, then refreshes all widgets
 * through WidgetUtils; it runs for taps and for isChecked changes made in code alike.
 */
package app.widgetsettings

import android.widget.CompoundButton
import app.widget2.WidgetUtils
import com.obralix.weather.data.local.preference.PreferencesHelper

class TransparentBackgroundListener(
    val preferences: PreferencesHelper,
    val fragment: WeatherWidgetSettingsFragment
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        preferences.putBoolean("PREF_TRANSPARENT_WIDGET_BACKGROUND", isChecked)

        WidgetUtils.refreshAllWidgets(fragment.requireContext())
    }
}
