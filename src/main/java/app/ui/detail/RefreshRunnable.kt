/*
 * Replaces the detail popup's binding with one inflated from the dialog's own context, so the
 * views pick up that context's current resources, then runs setupDialog on the same dialog.
 */
package app.ui.detail

import android.view.LayoutInflater
import app.ui.binding.HomeBinding

/**
 * Rebuilds the weather detail popup after a configuration change: a fresh binding is inflated for
 * the new configuration and set up on the popup's dialog, which requests the weather again. A
 * popup with no dialog is left as it is.
 */
class RefreshRunnable(private val fragment: WeatherDetailFragment) : Runnable {
    override fun run() {
        val dialog = fragment.dialog ?: return
        fragment.binding = HomeBinding.inflate(LayoutInflater.from(dialog.context))
        fragment.setupDialog(dialog)
    }
}
