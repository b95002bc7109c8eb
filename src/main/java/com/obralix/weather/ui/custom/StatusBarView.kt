package com.obralix.weather.ui.custom

import android.content.Context
import android.util.AttributeSet
import android.view.View
import app.weather.ui.DeferredAction

/**
 * Empty space as tall as the status bar, so the content below starts under it; the height is set
 * once the view is attached.
 */
class StatusBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        post(DeferredAction(this, 0))
    }
}
