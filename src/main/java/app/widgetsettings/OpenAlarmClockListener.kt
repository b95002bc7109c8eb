/*
 * Stores a toggled switch's state under PREF_OPEN_ALARM_CLOCK_WHEN_CLICK_ON_TIME, then calls
 * WidgetUtils.refreshAllWidgets, so the refresh starts after the write; requireContext throws if
 * the fragment is detached.
 */
package app.widgetsettings

import android.widget.CompoundButton
import app.widget2.WidgetUtils
import com.obralix.weather.data.local.preference.PreferencesHelper

class OpenAlarmClockListener(
    val preferences: PreferencesHelper,
    val fragment: WeatherWidgetSettingsFragment
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        preferences.putBoolean("PREF_OPEN_ALARM_CLOCK_WHEN_CLICK_ON_TIME", isChecked)

        WidgetUtils.refreshAllWidgets(fragment.requireContext())
    }
}
