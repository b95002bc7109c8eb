/*
 * Runnable built from a nullable Context and a kind number; its run method has an empty body and
 * returns at once.
 */
package app.tasks

import android.content.Context

/**
 * The job TaskRunnable kind 1 hands to its one-thread executor. That executor pattern is the one
 * AndroidX ProfileInstaller uses to write the app's baseline ART profile in the background; the
 * profile installer is not part of this build (not served) and the app ships no baseline profile,
 * so there is nothing to write and the job ends at once. Nothing in the app starts kind 1.
 */
class ContextTask(private val context: Context?, private val kind: Int) : Runnable {
    override fun run() {
    }
}
