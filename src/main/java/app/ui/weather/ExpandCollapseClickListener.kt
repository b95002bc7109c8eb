/*
 * Each tap flips the navigation's expanded flag and then redraws the list, so two taps bring back
 * the state the list started in.
 */
package app.ui.weather

import android.view.View
import com.obralix.weather.ui.home.sub_view.navigation.ListLocationViewNavigation

/**
 * The expand button of the drawer's location list (kind 0): shows or hides the cards past the
 * visible limit.
 */
class ExpandCollapseClickListener(
    private val navigation: ListLocationViewNavigation,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        navigation.isExpanded = !navigation.isExpanded
        navigation.refresh()
    }
}
