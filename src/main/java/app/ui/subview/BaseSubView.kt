/*
 * Ties a section view's cleanup to its activity's lifecycle. The first attach with baseActivity
 * set registers an observer, and on ON_DESTROY the view leaves the activity's registry before its
 * onDestroy runs.
 */
package app.ui.subview

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import app.ui.base.BaseActivity2

/**
 * A home section view that holds resources beyond its own lifetime on screen (a WebView, observers
 * on the activity). It is filed in its activity's SubViewRegistry, and [onDestroy] runs when that
 * activity is destroyed.
 */
abstract class BaseSubView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    /** Set by the subclass when its context is a BaseActivity2. */
    var baseActivity: BaseActivity2? = null

    private var observing = false

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // If baseActivity is still null here, nothing is registered; a later attach after it is
        // set tries again.
        val activity = baseActivity ?: return
        // Stops a re-attach from adding a second observer, which would run onDestroy twice.
        if (observing) return
        observing = true
        activity.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                activity.subViewRegistry?.subViews?.remove(this)
                onDestroy()
            }
        })
    }

    open fun onDestroy() {
    }
}
