/*
 * Receives the value picked on one toggle of UnitSettingsDialog and sets the dialog's
 * leftToggleState: true only when the value equals the R.string.c text.
 */
package app.toggles

import android.view.View
import app.dialogs.UnitSettingsDialog
import app.weather.ui.ValueListener
import com.obralix.weather.R

/**
 * Temperature toggle of the unit settings dialog: the first value (°C) keeps Celsius, any other
 * value means Fahrenheit. The choice is stored only when the dialog's done button is pressed.
 */
class HumidityToggleListener(private val dialog: UnitSettingsDialog) : ValueListener {

    override fun onValueSelected(value: String, view: View) {
        // The comparison uses the string resolved from the view's context, so the toggle's labels
        // must come from that same resource.
        dialog.leftToggleState = value == view.context.getString(R.string.c)
    }
}
