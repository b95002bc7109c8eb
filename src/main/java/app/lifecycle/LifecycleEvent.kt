/*
 * Names each activity lifecycle step in order, from creation to destruction.
 */
package app.lifecycle

/**
 * The activity lifecycle steps that BaseActivity2 forwards to its registered observers.
 */
enum class LifecycleEvent {
    ON_CREATE,
    ON_START,
    ON_RESUME,
    ON_PAUSE,
    ON_STOP,
    ON_DESTROY
}
