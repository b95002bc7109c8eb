/*
 * Pairs IdItemMap's id and drawable table with a title. NamedIconPack's iconRes goes through
 * getIconRes, so a subclass's override, such as CachedIconTheme's map, serves both.
 */
package app.icontheme.model

import app.iconpack.NamedIconPack
import app.model.iditem.IdItemMap

/**
 * A weather icon theme the user can apply: its id, its name and its weather code to drawable
 * table.
 */
open class IconTheme(
    id: Int,
    override val title: Int,
    getter: (Int) -> Int
) : IdItemMap(id, getter), NamedIconPack {

    override fun iconRes(code: Int): Int = getIconRes(code)

    /**
     * Same as getIconRes.
     */
    fun getIconResForCode(code: Int): Int = getIconRes(code)
}
