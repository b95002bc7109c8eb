package app.splash

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.window.SplashScreenView
import com.obralix.weather.ui.main.MainActivity

/**
 * SplashScreenController installs this on the decor view, and it unregisters itself once a
 * SplashScreenView is added, so it acts at most once.
 */
class SplashHierarchyListener(
    val owner: SplashScreenController,
    val activity: MainActivity,
) : ViewGroup.OnHierarchyChangeListener {

    /**
     * Other children added to the decor view are ignored.
     */
    override fun onChildViewAdded(parent: View?, child: View?) {
        if (child is SplashScreenView) {
            consumeWindowInsets(child)
        }
    }

    override fun onChildViewRemoved(parent: View?, child: View?) {
        // DO NOTHING
    }

    /**
     * Computes the system window insets of the splash screen's root view, then removes the
     * OnHierarchyChangeListener (since it is no longer needed).
     */
    private fun consumeWindowInsets(child: SplashScreenView) {
        val insets = WindowInsets.Builder().build()
        // The rect spans the full Int range, so it places no bound on the computed insets.
        val rect = Rect(Int.MIN_VALUE, Int.MIN_VALUE, Int.MAX_VALUE, Int.MAX_VALUE)
        if (insets === child.rootView.computeSystemWindowInsets(insets, rect)) {
            rect.isEmpty()
        }

        // Once notification of the SplashScreenView is received, we can stop listening
        (activity.window.decorView as ViewGroup).setOnHierarchyChangeListener(null)
    }

}
