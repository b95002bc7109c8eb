/*
 * A row of two text views: the given text, then a dot text driven by a self-reposting runnable on
 * the main thread's handler. setText restarts the cycle and detaching stops it; reattaching does
 * not start it again until the next setText.
 */
package com.obralix.weather.utils.dotanimatetext

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

/**
 * A status text followed by dots that keep counting up to three once a text is set, until the view
 * is detached, e.g. "Requesting for current place" then ".", "..", "...".
 */
class TextAndAnimationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    val textView = TextView(context)
    val dotsView = TextView(context)
    private val handler = Handler(Looper.getMainLooper())
    private var dotCount = 0

    private val dotsRunnable = object : Runnable {
        override fun run() {
            // Counts 1, 2, 3, 0, 1 and so on, so the dots run ".", "..", "...", then empty, every
            // 400 ms.
            dotCount = (dotCount + 1) % 4
            dotsView.text = ".".repeat(dotCount)
            handler.postDelayed(this, 400L)
        }
    }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        addView(textView)
        addView(dotsView)
    }

    /**
     * Shows the text; the dots start again from none.
     */
    fun setText(text: CharSequence) {
        textView.text = text
        dotCount = 0
        dotsView.text = ""
        // Removed first so repeated calls keep one loop instead of several running at once.
        handler.removeCallbacks(dotsRunnable)
        handler.postDelayed(dotsRunnable, 400L)
    }

    override fun onDetachedFromWindow() {
        handler.removeCallbacks(dotsRunnable)
        super.onDetachedFromWindow()
    }
}
