/*
 * A single-method contract that each settings migration implements.
 */
package app.migration

/**
 * One step that moves the settings of the previous app version into the current ones.
 * BaseApplication runs each step once, in order.
 */
interface MigrationStep {
    fun migrate()
}
