/*
 * Lets code ask for weather icons without knowing which set is active.
 */
package app.iconpack

/**
 * A set of weather icons: the drawable for each weather code.
 */
interface IconPack {
    fun iconRes(code: Int): Int
}
