/*
 * Function object set as a tile's click action; on click it forwards the IdProvider it was built
 * with to ThemeBackgroundAdapter.onThemeClick and ignores the view.
 */
package app.style

import android.view.View
import app.model.iditem.IdProvider

/**
 * Click on a background theme tile: handed to the adapter's onThemeClick with that theme.
 */
class ThemeClickAction(private val adapter: ThemeBackgroundAdapter, private val theme: IdProvider) : (View) -> Unit {

    override fun invoke(view: View) {
        adapter.onThemeClick(theme)
    }
}
