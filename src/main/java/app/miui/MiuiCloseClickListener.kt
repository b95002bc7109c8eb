/*
 * Adapts a Kotlin lambda to a View click listener and calls it on each click.
 */
package app.miui

import android.view.View

/**
 * Close button of the MIUI permission dialog's title: runs callback.
 */
class MiuiCloseClickListener(val callback: () -> Unit) : View.OnClickListener {
    override fun onClick(v: View?) {
        callback()
    }
}
