/*
 * Holds an id and a lookup function; getIconRes calls the function directly, and subclasses may
 * override that lookup.
 */
package app.model.iditem

/**
 * An id with a table from weather code to drawable, such as an icon theme.
 */
open class IdItemMap(private val itemId: Int, private val getter: (Int) -> Int) : IdProvider {

    override fun getId(): Int = itemId

    /**
     * The drawable for a weather code (negative codes are the night variants), 0 when the table
     * has none.
     */
    open fun getIconRes(code: Int): Int = getter(code)
}
