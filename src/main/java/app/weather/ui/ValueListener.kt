/*
 * A one-method callback; the view argument lets one listener serve several toggles.
 */
package app.weather.ui

import android.view.View

/**
 * Told which value a unit toggle now shows; view is the view the value was chosen on.
 */
interface ValueListener {
    fun onValueSelected(value: String, view: View)
}
