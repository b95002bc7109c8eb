/*
 * A single mutable Long shared across the process, with no locking.
 */
package app.tracking

/**
 * Shared clock of the click events: the elapsedRealtime of the first tracked click, 0 while unset.
 * Click events report the whole seconds since then; going to the background clears it.
 */
object ClickTimerState {
    var sessionStart = 0L
}
