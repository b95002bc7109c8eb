/*
 * One process-wide Int, exposed to Java as a plain static field through @JvmField.
 */
package app.theme

/**
 * The theme mode of the drawer's dark background switch: 1002 dark, 1001 light, 0 until it is
 * switched.
 */
object NightModeState {
    @JvmField
    var mode = 0
}
