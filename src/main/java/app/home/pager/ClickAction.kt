/*
 * target must be a ManageLocationsFragment, because any other object makes the cast throw
 * ClassCastException on the click.
 */
package app.home.pager

import android.view.View
import app.locations.ManageLocationsFragment
import com.obralix.weather.ui.main.MainActivity

/**
 * kind 1: the "Add location" button of the manage locations screen opens the add-location
 * (search) screen, as the home screen's add button does.
 */
class ClickAction(private val target: Any, private val kind: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        val fragment = target as ManageLocationsFragment
        // The click is logged first, with an empty popup name. It is still logged when the host is
        // not a MainActivity and navigation is skipped.
        fragment.trackButtonClick("addLocation", "")
        (fragment.activity as? MainActivity)?.openAddLocation()
    }
}
