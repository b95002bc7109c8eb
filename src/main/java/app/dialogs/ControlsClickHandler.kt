/*
 * Toggles the radar map controls. kind 1 acts only, with a RadarFragment as host.
 */
package app.dialogs

import android.view.View
import app.radar.RadarFragment

/**
 * The show/hide button of the radar map controls. kind 1 is the radar page: the controls state of
 * its map flips, and the page redraws its buttons from that state.
 */
class ControlsClickHandler(private val host: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (kind == 1) {
            val fragment = host as RadarFragment
            val controller = fragment.radarController
            if (controller != null) {
                // A null state counts as hidden, so the first click sets it to true.
                val shown = controller.statusLiveData.value ?: false
                controller.statusLiveData.value = !shown
            } else {
                // Without a controller, the button's selected flag stands in for the state: an
                // unselected button shows the controls and then becomes selected, and a selected
                // one hides them.
                fragment.setControlsVisible(v?.isSelected != true)
                v?.isSelected = v?.isSelected != true
            }
        }
    }
}
