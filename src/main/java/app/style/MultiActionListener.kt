/*
 * Callback that takes a tapped icon pack, logs it and opens its preview on the owning
 * StyleFragment.
 */
package app.style

import app.icontheme.model.IconTheme
import app.iconpack.IconPack

/**
 * kind 0: an icon theme tapped on the style screen (owner a StyleFragment) opens its preview.
 */
class MultiActionListener(private val owner: Any, private val kind: Int) : (IconPack) -> Unit {

    override fun invoke(iconPack: IconPack) {
        // kind is not read here. An owner that is not a StyleFragment, or a pack that is not an
        // IconTheme, throws ClassCastException. The event name carries the id, so id 3 gives
        // iconSet3.
        val fragment = owner as StyleFragment
        val theme = iconPack as IconTheme
        fragment.trackButtonClick("iconSet${theme.id}", "")
        fragment.openIconThemePreview(theme)
    }
}
