/*
 * Function object on a row view that forwards a click to IconPackAdapter.onIconClick with the icon
 * pack it was built with; the clicked view is not used.
 */
package app.style

import android.view.View
import app.iconpack.IconPack

/**
 * Click on an icon theme row: handed to the adapter's onIconClick with that theme.
 */
class IconClickAction(private val adapter: IconPackAdapter, private val iconPack: IconPack) : (View) -> Unit {

    override fun invoke(view: View) {
        adapter.onIconClick(iconPack)
    }
}
