/*
 * Holds no state of its own; every run fails the detection with the same fixed reason text.
 */
package app.weather2

/**
 * The 25 s limit of a location detection: when it passes, the detection ends as failed.
 */
class DetectTimeoutRunnable(val helper: DetectLocationHelper) : Runnable {

    override fun run() {
        helper.onDetectFailed("Timeout 25s")
    }
}
