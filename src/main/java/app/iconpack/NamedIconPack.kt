/*
 * Adds a display title so that icon sets can be listed for choosing.
 */
package app.iconpack

/**
 * An icon set with a name to show (a string resource).
 */
interface NamedIconPack : IconPack {
    val title: Int
}
