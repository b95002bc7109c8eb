/*
 * Keeps PREF_SHOW_SETTINGS_OPTION_ON_WIDGET equal to the switch's checked state and then refreshes
 * all widgets; the fragment supplies the context and must be attached.
 */
package app.widgetsettings

import android.widget.CompoundButton
import app.widget2.WidgetUtils
import com.obralix.weather.data.local.preference.PreferencesHelper

class ShowSettingsOptionListener(
    val preferences: PreferencesHelper,
    val fragment: WeatherWidgetSettingsFragment
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        preferences.putBoolean("PREF_SHOW_SETTINGS_OPTION_ON_WIDGET", isChecked)

        WidgetUtils.refreshAllWidgets(fragment.requireContext())
    }
}
