/*
 * Records a "cancel" click and then closes the popup.
 */
package app.weather.ui

import android.view.View
import app.ui.detail.WeatherDetailFragment

/**
 * kind 3: the first button of the add-location popup (WeatherDetailFragment), which closes it
 * without adding the location.
 */
class ButtonClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        // target must be a WeatherDetailFragment, or the cast throws ClassCastException.
        val popup = target as WeatherDetailFragment
        popup.trackButtonClick("cancel")
        popup.dismissDialog()
    }
}
