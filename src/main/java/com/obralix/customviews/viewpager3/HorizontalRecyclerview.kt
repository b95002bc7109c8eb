/*
 * A RecyclerView that sets its own horizontal layout and takes from its ancestors every gesture
 * that begins on it.
 */
package com.obralix.customviews.viewpager3

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A horizontally scrolling list inside vertical lists and the home pager: it lays its items out
 * in a row and keeps its parents from taking over a drag that starts on it.
 */
class HorizontalRecyclerview @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RecyclerView(context, attrs) {

    init {
        // Set after RecyclerView's constructor has run, so it replaces any layoutManager named in
        // XML; false keeps the normal start-to-end order.
        layoutManager = LinearLayoutManager(context, HORIZONTAL, false)
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        if (e.actionMasked == MotionEvent.ACTION_DOWN) {
            // The request travels up through all ancestors, and the framework clears it when the
            // gesture ends.
            parent?.requestDisallowInterceptTouchEvent(true)
        }
        return super.onInterceptTouchEvent(e)
    }
}
